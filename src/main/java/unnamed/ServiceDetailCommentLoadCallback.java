/*
 * Receives the comments for the detail screen's service. On success it marks the item's section
 * loaded, binds a new CommentAdapter to the comment list, and shows the empty view only when no
 * comments came. On failure it logs the item id and shows either a login prompt or a retry view,
 * and both listeners are built around this callback.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.List;

public class ServiceDetailCommentLoadCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final ServiceDetailActivity activity;

    public ServiceDetailCommentLoadCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> data) {
        activity.loadSuccess(ServiceDetailActivity.getItemKey(activity));
        ServiceDetailActivity.setCommentAdapter(activity, new CommentAdapter(ServiceDetailActivity.getContext(activity), ServiceDetailActivity.getInflater(activity), data));
        ServiceDetailActivity.getCommentListView(activity).setAdapter(ServiceDetailActivity.getCommentAdapter(activity));
        // The activity becomes the list's scroll listener only when at least one comment arrived.
        if (data.size() > 0) {
            ServiceDetailActivity.getCommentListView(activity).setOnScrollListener(activity);
            ServiceDetailActivity.getEmptyCommentView(activity).setVisibility(View.GONE);
        } else {
            ServiceDetailActivity.getEmptyCommentView(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(ApiException exception) {
        Log.e(ServiceDetailActivity.class.getName(), "req comment data fail, itemId=" + ServiceDetailActivity.getItemId(activity) + ", " + exception.toString());
        // Code 100001 gets the login prompt, and every other code gets the retry view.
        if (exception.getCode() == 100001) {
            activity.showLoginPrompt(ServiceDetailActivity.getItemKey(activity), new CommentLoginClickListener(this));
        } else {
            activity.showErrorRetry(ServiceDetailActivity.getItemKey(activity), new CommentRetryClickListener(this));
        }
    }
}
