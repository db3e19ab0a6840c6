/*
 * On tap, reads the search input and starts a keyword search on the activity's result panel. A
 * blank input does nothing.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

public class SearchClickListener implements View.OnClickListener {
    final SearchResActivity activity;

    public SearchClickListener(SearchResActivity searchResActivity) {
        activity = searchResActivity;
    }

    @Override
    public void onClick(View v) {
        String keyword = SearchResActivity.getSearchInput(activity).getText().toString();
        if (!StringUtils2.isBlank(keyword)) {
            SearchResActivity.SearchResultPanel.searchByKeyword(
                    SearchResActivity.getResultPanel(activity), keyword);
        }
    }
}
