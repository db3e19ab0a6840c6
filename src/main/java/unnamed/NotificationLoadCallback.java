/*
 * Handles the first page of notifications. On success it shows the list, hides the loading status
 * and, when items arrived, installs a new MessageListAdapter. On error it hides the list and shows
 * either a network error view or a server error view. Both paths return at once if the activity is
 * already destroyed.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.NotificationActivity;

import java.util.List;

public class NotificationLoadCallback implements LegacyApiClient.LegacyCallback {

    final NotificationActivity activity;

    public NotificationLoadCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // a list left before its first page came shows nothing
        if (activity.isDestroyed()) {
            return;
        }
        activity.listView.setVisibility(View.VISIBLE);
        activity.hideStatusLoading();
        List list = (List) object;
        // An empty first page installs no adapter, so the list is visible but shows nothing.
        if (list.size() > 0) {
            NotificationActivity.setAdapter(activity, new MessageListAdapter(activity, list));
            activity.listView.setAdapter(NotificationActivity.getAdapter(activity));
            activity.listView.setVisibility(View.VISIBLE);
        }

        if (list.size() < NotificationActivity.getPageSize(activity)) {
            NotificationActivity.setHasMore(activity, false);
        }
        NotificationActivity.setLoading(activity, false);
    }

    @Override
    public void onError(ApiException error) {
        if (activity.isDestroyed()) {
            return;
        }
        NotificationActivity.setLoading(activity, false);
        activity.listView.setVisibility(View.GONE);
        activity.hideStatusLoading();
        // Only code 100001 shows the network error view; every other code shows the server error
        // view.
        if(100001 == error.getCode()){
            activity.showNetworkError(activity.rootView);
        }else{
            activity.showServerError(activity.rootView);
        }
    }
}
