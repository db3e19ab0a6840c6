/*
 * Switches the search screen between its panels as the query text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

public class SearchTextWatcher implements TextWatcher {
    final SearchResActivity activity;

    public SearchTextWatcher(SearchResActivity searchResActivity) {
        activity = searchResActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // While the result-shown flag is set, a change only clears the flag and leaves the panels
        // as they are; the next change is handled normally.
        if (SearchResActivity.isResultShown(activity)) {
            SearchResActivity.setResultShown(activity, false);
        } else if (StringUtils2.isBlank(s.toString())) {
            SearchResActivity.getHomePanel(activity).showRecommendAndHistory();
        } else {
            SearchResActivity.getInputGroup(activity).setVisibility(View.VISIBLE);
            SearchResActivity.getResultGroup(activity).setVisibility(View.GONE);
            SearchResActivity.getHomePanel(activity).loadSuggestions(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
