/*
 * Holds the activity and the order id for one delivery. A tap calls deliver with a new
 * DeliverResultCallback built on this holder, so the callback can reach both through it.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDeliverActivity;

/**
 * The send button of OrderDeliverActivity; DeliverResultCallback answers its request.
 */
public class DeliverResultHolder implements View.OnClickListener {
    final OrderDeliverActivity activity;
    final String orderId;

    public DeliverResultHolder(OrderDeliverActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        activity.deliver(new DeliverResultCallback(this));
    }
}
