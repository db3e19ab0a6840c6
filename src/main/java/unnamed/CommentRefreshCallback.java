/*
 * Handles the result of a pull-to-refresh comment request. In both outcomes it stops the refresh
 * spinner. Success replaces the adapter's comments, while failure logs the item id and shows a
 * toast with the error code and message.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.CommentListActivity;
import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.List;

public class CommentRefreshCallback implements ApiClient.ResponseCallback<List<CommentItem>> {

    final CommentListActivity activity;

    public CommentRefreshCallback(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> data) {
        // The spinner is stopped before anything else, so it also ends if the adapter calls fail.
        CommentListActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        // setComments replaces the list, unlike CommentMoreCallback, which appends; this relies on
        // the adapter that CommentLoadCallback created earlier.
        CommentListActivity.getAdapter(activity).setComments(data);
        CommentListActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onError(ApiException e) {
        CommentListActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
        Log.e(ServiceDetailActivity.class.getName(),
                "req comment data fail, itemId=" + CommentListActivity.getServiceItemId(activity) + ", " + e.toString());
        DialogUtils.showCenteredToast("code=" + e.getCode() + ", msg : " + e.getMessage());
    }
}
