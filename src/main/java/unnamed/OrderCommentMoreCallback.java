/*
 * Handles a load-more page of comments: it clears the activity's loading flag, appends a non-empty
 * result to the existing adapter, and hides the load-more footer in every outcome.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderCommentActivity;

import java.util.List;

public class OrderCommentMoreCallback implements ApiClient.ResponseCallback<List<CommentItem>> {
    final OrderCommentActivity activity;

    public OrderCommentMoreCallback(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CommentItem> result) {
        OrderCommentActivity.setLoading(activity, false);
        // An empty page ends paging; for example, a page of 0 items sets hasMore to false and
        // leaves the adapter untouched.
        if (result.size() == 0) {
            OrderCommentActivity.setHasMore(activity, false);
            OrderCommentActivity.getLoadMoreView(activity).setVisibility(View.GONE);
        } else {
            OrderCommentActivity.getCommentAdapter(activity).addComments(result);
            OrderCommentActivity.getCommentAdapter(activity).notifyDataSetChanged();
            OrderCommentActivity.getLoadMoreView(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException e) {
        // On error the loading flag is cleared, the message is toasted, and the activity shows its
        // load-more error state.
        OrderCommentActivity.setLoading(activity, false);
        DialogUtils.showCenteredToast(e.getMessage());
        OrderCommentActivity.showLoadMoreError(activity);
        OrderCommentActivity.getLoadMoreView(activity).setVisibility(View.GONE);
    }
}
