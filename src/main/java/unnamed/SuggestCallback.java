/*
 * Fills SearchCategoryResActivity's suggestKws container from the suggestion list. Each word
 * becomes an inflated history-item TextView, and tapping it calls searchKeyword with that word.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchCategoryResActivity;

import java.util.List;

/**
 * Lists the server's suggestions under the scene search's input; a tap searches it.
 */
public class SuggestCallback implements ApiClient.ResponseCallback<List<String>> {
    final SearchCategoryResActivity activity;

    public SuggestCallback(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> words) {
        // The loading view is hidden in both outcomes, so the container is not left covered.
        activity.loadingViewHelper.hideLoading(activity.suggestKws);
        // Old suggestions are removed first so that each response replaces the list, and an empty
        // list leaves the container empty.
        activity.suggestKws.removeAllViews();
        // final lets the anonymous listener capture this iteration's word.
        for (final String word : words) {
            // Inflated with attachToRoot set to false, so the parent's layout params apply while
            // addView attaches the view below.
            TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.activity_search_history_item, activity.suggestKws, false);
            view.setText(word);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchCategoryResActivity.searchKeyword(activity, word);
                }
            });
            activity.suggestKws.addView(view);
        }
    }

    @Override
    public void onError(ApiException exception) {
        // On error the previous suggestions stay as they were.
        activity.loadingViewHelper.hideLoading(activity.suggestKws);
    }
}
