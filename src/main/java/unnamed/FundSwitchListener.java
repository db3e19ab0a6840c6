/*
 * Reacts to the fund switch: it records a user toggle, then asks the activity to recompute
 * payment, which ends in FundSwitchCallback.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jaldavia.shz.activity.OrderAddActivity;

public class FundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OrderAddActivity activity;

    public FundSwitchListener(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Once set, OrderAddTextWatcher reads both switches instead of sending both flags as 1.
        activity.userToggled = true;
        OrderAddActivity.refreshPayment(activity,
            isChecked ? 1 : 0,
            activity.fundSwitch.isChecked() ? 1 : 0,
            new FundSwitchCallback(this));
    }
}
