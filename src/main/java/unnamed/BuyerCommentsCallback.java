/*
 * Loads the buyer's comment into the review screen. On success the activity's comment list is
 * replaced by the single returned item and passed to its adapter; on failure the activity's error
 * handler runs.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class BuyerCommentsCallback implements ApiClient.ResponseCallback<CommentItem> {
    final OrderJudgeActivity activity;

    public BuyerCommentsCallback(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onSuccess(CommentItem commentItem) {
        // This runs before the list is read, cleared and refilled below.
        OrderJudgeActivity.prepareBuyerComments(this.activity);
        OrderJudgeActivity.getBuyerComments(this.activity).clear();
        OrderJudgeActivity.getBuyerComments(this.activity).add(commentItem);
        // A non-empty list shows the section (VISIBLE) and refreshes the adapter; an empty one
        // hides it (GONE).
        if (OrderJudgeActivity.getBuyerComments(this.activity).size() > 0) {
            this.activity.buyerCommentsLayout.setVisibility(0);
            OrderJudgeActivity.getBuyerCommentsAdapter(this.activity).setComments(OrderJudgeActivity.getBuyerComments(this.activity));
            OrderJudgeActivity.getBuyerCommentsAdapter(this.activity).notifyDataSetChanged();
            return;
        }
        this.activity.buyerCommentsLayout.setVisibility(8);
    }

    @Override
    public void onError(ApiException apiException) {
        OrderJudgeActivity.showBuyerCommentsError(this.activity);
    }
}
