/*
 * Calls loadNextPage with no reset, so paging goes on from the activity's current page and
 * all-loaded state.
 */
package unnamed;

import com.kg.famous.view.FamousDetailsActivity;

/**
 * A tap on the error page fetches the page that failed again.
 */
public class FamousDetailsRetryListener implements ListLoadingHelper.RetryCallback {
    final FamousDetailsActivity activity;

    public FamousDetailsRetryListener(FamousDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        FamousDetailsActivity.loadNextPage(activity);
    }
}
