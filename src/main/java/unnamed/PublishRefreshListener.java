/*
 * Passes each swipe-to-refresh gesture on the published-services list straight to
 * ServiceListPublishActivity.refreshList for the activity it was built with.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.ServiceListPublishActivity;

public class PublishRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceListPublishActivity activity;

    public PublishRefreshListener(ServiceListPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ServiceListPublishActivity.refreshList(activity);
    }
}
