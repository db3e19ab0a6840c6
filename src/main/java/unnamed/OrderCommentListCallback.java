/*
 * Handles the first page of comments: it shows the content view, replaces the adapter with one
 * over the returned list and registers the activity as scroll listener. Errors go to the state
 * manager with a retry that reloads the first page.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderCommentActivity;

import java.util.List;

public class OrderCommentListCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final OrderCommentActivity activity;

    public OrderCommentListCallback(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> result) {
        OrderCommentActivity.getStateManager(activity).showContent(OrderCommentActivity.getContentView(activity));
        OrderCommentActivity.setCommentAdapter(activity, new CommentAdapter(OrderCommentActivity.getActivityContext(activity), OrderCommentActivity.getInflater(activity), result));
        OrderCommentActivity.getListView(activity).setAdapter(OrderCommentActivity.getCommentAdapter(activity));
        // The activity is attached as the scroll listener only here on success, never from
        // onError.
        OrderCommentActivity.getListView(activity).setOnScrollListener(activity);
    }

    @Override
    public void onError(ApiException e) {
        OrderCommentActivity.getStateManager(activity).showError(e, OrderCommentActivity.getErrorView(activity), new OrderCommentListRetryCallback(this));
    }
}
