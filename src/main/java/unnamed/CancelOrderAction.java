/*
 * Confirm handler for cancelling an order. It shows a progress message, then asks OrderActionApi
 * to cancel the activity's current orderId, and CancelOrderActionCallback handles the reply.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class CancelOrderAction implements OrderDetailActivity.ConfirmListener {
    final OrderDetailActivity activity;

    public CancelOrderAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.showProgress("正在取消订单");
        OrderActionApi.cancelOrder(this.activity.orderId, new CancelOrderActionCallback(this));
    }
}
