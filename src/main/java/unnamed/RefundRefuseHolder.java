/*
 * Click handler that starts the refusal request through the activity's static submitRefuse.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

/**
 * The refuse button of OrderRefundRefuseActivity; RefundRefuseCallback answers its request.
 */
public class RefundRefuseHolder implements View.OnClickListener {
    final OrderRefundRefuseActivity activity;

    public RefundRefuseHolder(OrderRefundRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new RefundRefuseCallback is made on each tap and given this holder.
        OrderRefundRefuseActivity.submitRefuse(activity, new RefundRefuseCallback(this));
    }
}
