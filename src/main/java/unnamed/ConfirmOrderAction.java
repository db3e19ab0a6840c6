/*
 * Confirm handler for confirming an order. It shows an empty progress message, asks OrderActionApi
 * to confirm the activity's orderId, and lets ConfirmOrderCallback reload the order or report the
 * error.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderDetailActivity;

public class ConfirmOrderAction implements OrderDetailActivity.ConfirmListener {
    final OrderDetailActivity activity;

    public ConfirmOrderAction(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.showProgress("");
        OrderActionApi.confirmOrder(this.activity.orderId, new ConfirmOrderCallback(this));
    }
}
