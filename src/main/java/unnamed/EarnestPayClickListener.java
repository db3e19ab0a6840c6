/*
 * Calls startPreOrder on ServiceDetailWithFragmentActivity for any tap. This is the same step
 * EarnestGroupClickListener takes, so both links start the same pre-order flow.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The "pay deposit" link of the price block: starts the pre-order.
 */
public class EarnestPayClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;

    public EarnestPayClickListener(ServiceDetailWithFragmentActivity activity, ServiceDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        activity.startPreOrder();
    }
}
