/*
 * Fills the search home panel's suggestion group with one tappable text view per string returned
 * by the history request. Both outcomes first hide the loading state over the panel's input root
 * view. On success each string becomes a view's text and tag; on error the exception is only
 * logged.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchResActivity;

import java.util.List;

public class HistoryResultCallback implements ApiClient.ResponseCallback<List<String>> {

    final SearchResActivity.SearchHomePanel parentAdapter;

    public HistoryResultCallback(SearchResActivity.SearchHomePanel searchHomePanel) {
        parentAdapter = searchHomePanel;
    }

    @Override
    public void onSuccess(List<String> data) {
        SearchResActivity.SearchHomePanel.getLoadingHelper(parentAdapter).hideLoading(
                SearchResActivity.SearchHomePanel.getInputRootView(parentAdapter));

        for (String name : data) {
            TextView historyText = (TextView) SearchResActivity.getInflater(parentAdapter.activity).
                    inflate(R.layout.activity_search_history_item, SearchResActivity.SearchHomePanel.getSuggestGroup(parentAdapter), false);
            historyText.setText(name);
            historyText.setTag(name);
            SearchResActivity.SearchHomePanel.getSuggestGroup(parentAdapter).addView(historyText);
            historyText.setOnClickListener(new HistoryItemTagClickListener(this));
        }
    }

    @Override
    public void onError(ApiException exception) {
        SearchResActivity.SearchHomePanel.getLoadingHelper(parentAdapter).hideLoading(
                SearchResActivity.SearchHomePanel.getInputRootView(parentAdapter));
        Log.e(SearchResActivity.SearchHomePanel.class.getName(), exception.toString());
    }
}
