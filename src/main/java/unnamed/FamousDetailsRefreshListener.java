/*
 * Sets the activity's page to 0 and clears its all-loaded flag before calling loadNextPage, so
 * that call fetches the first page. The swipe spinner is turned off at once rather than when the
 * answer arrives.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.kg.famous.view.FamousDetailsActivity;

/**
 * Pull to refresh loads the scene's people again from the first page, under the page's own
 * loading view.
 */
public class FamousDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FamousDetailsActivity activity;

    public FamousDetailsRefreshListener(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        FamousDetailsActivity.setPage(activity, 0);
        FamousDetailsActivity.setAllLoaded(activity, false);
        FamousDetailsActivity.loadNextPage(activity);
        FamousDetailsActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    }
}
