/*
 * Retry action for a failed first search load. It restarts the load on the same panel with the
 * keyword, category and sort order saved in its owner.
 */
package unnamed;

import com.jaldavia.shz.activity.SearchResActivity;

class ServicesRetryCallback implements ListLoadingHelper.RetryCallback {
    final ServicesResultCallback owner;

    ServicesRetryCallback(ServicesResultCallback servicesCallback) {
        owner = servicesCallback;
    }

    @Override
    public void onRetry() {
        SearchResActivity.SearchResultPanel.startLoad(owner.parent, owner.keyword, owner.category, owner.sortOrder);
    }
}
