/*
 * Passes each swipe-to-refresh gesture on the liked-services list to
 * ServiceListLikeActivity.refreshList for the activity it was built with.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaldavia.shz.activity.ServiceListLikeActivity;

public class LikeListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceListLikeActivity activity;

    public LikeListRefreshListener(ServiceListLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ServiceListLikeActivity.refreshList(activity);
    }
}
