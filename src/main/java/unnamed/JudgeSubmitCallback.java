/*
 * Finishes a review submission. On success it opens the order's page by orderId and closes the
 * review screen; on failure it shows the exception's toString text as a toast and leaves the
 * screen open.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class JudgeSubmitCallback implements ApiClient.ResponseCallback<CommentItem> {
    final OrderJudgeActivity activity;

    public JudgeSubmitCallback(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onSuccess(CommentItem commentItem) {
        Navigator.getInstance().open("orders/" + OrderJudgeActivity.getOrderId(this.activity));
        this.activity.finish();
    }

    @Override
    public void onError(ApiException apiException) {
        DialogUtils.showCenteredToast(apiException.toString());
    }
}
