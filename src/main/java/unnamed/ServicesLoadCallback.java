/*
 * Handles a further page of search results for the result panel. Both outcomes clear the loading
 * flag and hide the footer progress. An empty page marks that there is no more data, and a
 * non-empty page is appended to the existing adapter. A failure shows a toast and steps the page
 * counter back, so the same page can be requested again.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;

import java.util.ArrayList;

public class ServicesLoadCallback implements LegacyApiClient.LegacyCallback {
    final SearchResActivity.SearchResultPanel parent;

    public ServicesLoadCallback(SearchResActivity.SearchResultPanel searchResultPanel) {
        parent = searchResultPanel;
    }

    @Override
    public void onSuccess(Object data) {
        SearchResActivity.SearchResultPanel.setLoading(parent, false);
        SearchResActivity.SearchResultPanel.getFootProgress(parent).setVisibility(View.GONE);
        ArrayList items = (ArrayList) data;
        if (items.size() == 0) {
            SearchResActivity.SearchResultPanel.setHasMore(parent, false);
        } else {
            SearchResActivity.SearchResultPanel.getAdapter(parent).addItems(items);
            SearchResActivity.SearchResultPanel.getAdapter(parent).notifyDataSetChanged();
        }
    }

    @Override
    public void onError(ApiException exception) {
        SearchResActivity.SearchResultPanel.setLoading(parent, false);
        SearchResActivity.SearchResultPanel.getFootProgress(parent).setVisibility(View.GONE);
        DialogUtils.showCenteredToast(exception.getMessage());
        SearchResActivity.SearchResultPanel.decrementPage(parent);
    }
}
