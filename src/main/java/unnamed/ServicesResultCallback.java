/*
 * Handles the first load of search results and keeps the keyword, category and sort order so the
 * load can be retried with the same arguments. On success it hides the loading state. An empty
 * result swaps the list for the no-data group; otherwise a new ServicesAdapter is built over the
 * items and the panel becomes the list's scroll listener. On failure it shows an error page whose
 * retry restarts the load.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SearchResActivity;
import com.jaldavia.shz.adapter.ServicesAdapter;

import java.util.ArrayList;

public class ServicesResultCallback implements LegacyApiClient.LegacyCallback {

    final SearchResActivity.SearchResultPanel parent;
    final String sortOrder;
    final String keyword;
    final String category;

    public ServicesResultCallback(SearchResActivity.SearchResultPanel searchResultPanel, String keyword, String category, String sortOrder) {
        this.parent = searchResultPanel;
        this.keyword = keyword;
        this.category = category;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onSuccess(Object data) {
        SearchResActivity.SearchResultPanel.getLoadingHelper(parent).hideLoading(SearchResActivity.SearchResultPanel.getListGroup(parent));
        ArrayList items = (ArrayList) data;
        if (items.size() == 0) {
            SearchResActivity.SearchResultPanel.getListGroup(parent).setVisibility(View.GONE);
            SearchResActivity.SearchResultPanel.getNoDataGroup(parent).setVisibility(View.VISIBLE);

        } else {
            // The adapter is stored on the panel first, because the next line reads it back from
            // there.
            SearchResActivity.SearchResultPanel.setAdapter(parent, new ServicesAdapter(parent.activity, items));
            SearchResActivity.SearchResultPanel.getListView(parent).setAdapter(SearchResActivity.SearchResultPanel.getAdapter(parent));
            // This listener is set only when results exist, so an empty first result never gets
            // the panel's scroll handling.
            SearchResActivity.SearchResultPanel.getListView(parent).setOnScrollListener(parent);
        }
    }

    @Override
    public void onError(ApiException exception) {
        SearchResActivity.SearchResultPanel.getLoadingHelper(parent).showErrorPage(exception, SearchResActivity.getRootView(parent.activity), parent.activity, new ServicesRetryCallback(this));
    }
}
