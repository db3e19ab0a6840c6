/*
 * Handles a response that returns a single comment: it shows the content view and installs a new
 * adapter holding just that comment. On error, the state manager shows an error view whose retry
 * reloads the first page.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentFirstPageCallback implements ApiClient.ResponseCallback<CommentItem> {
    final OrderCommentActivity activity;

    public OrderCommentFirstPageCallback(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommentItem result) {
        OrderCommentActivity.getStateManager(activity).showContent(OrderCommentActivity.getContentView(activity));

        // The single result is wrapped in a one-item list because the adapter takes a list.
        List<CommentItem> items = new ArrayList<CommentItem>();
        items.add(result);
        OrderCommentActivity.setCommentAdapter(activity, new CommentAdapter(OrderCommentActivity.getActivityContext(activity), OrderCommentActivity.getInflater(activity), items));
        OrderCommentActivity.getListView(activity).setAdapter(OrderCommentActivity.getCommentAdapter(activity));
    }

    @Override
    public void onError(ApiException e) {
        OrderCommentActivity.getStateManager(activity).showError(e, OrderCommentActivity.getErrorView(activity), new OrderCommentFirstRetryCallback(this));
    }
}
