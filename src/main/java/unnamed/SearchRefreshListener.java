/*
 * Pull-to-refresh listener for the scene search results. Each pull calls
 * SearchCategoryResActivity.searchAgain, which repeats the current search.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.SearchCategoryResActivity;

/**
 * Pulling the scene search's results searches the same keyword again.
 */
public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchCategoryResActivity activity;

    public SearchRefreshListener(SearchCategoryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SearchCategoryResActivity.searchAgain(activity);
    }
}
