/*
 * Handles the response for a further page of notifications. On success it appends the returned
 * list to the activity's adapter, refreshes the list and clears the loading flag. On failure it
 * shows a toast and tells the activity that the load-more attempt failed.
 */
package unnamed;

import com.jaldavia.shz.activity.NotificationActivity;

import java.util.List;

public class NotificationListCallback implements LegacyApiClient.LegacyCallback {

    final NotificationActivity activity;

    public NotificationListCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        NotificationActivity.getAdapter(activity).addItems(list);
        NotificationActivity.getAdapter(activity).notifyDataSetChanged();
        NotificationActivity.setLoading(activity, false);
        // A page shorter than the page size ends paging. For example, with a page size of 20 and
        // 12 items returned, hasMore becomes false.
        if (list.size() < NotificationActivity.getPageSize(activity)) {
            NotificationActivity.setHasMore(activity, false);
        }
    }

    @Override
    public void onError(ApiException error) {
        DialogUtils.showCenteredToast(error != null ? error.getMessage() : "主人，出错了，请再上拉一次...");
        NotificationActivity.setLoading(activity, false);
        NotificationActivity.onLoadMoreFailed(activity);
    }
}
