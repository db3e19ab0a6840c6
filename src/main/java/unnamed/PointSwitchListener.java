/*
 * Reacts to the point switch: it records a user toggle, then asks the activity to recompute
 * payment, which ends in PointSwitchCallback.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jaldavia.shz.activity.OrderAddActivity;

public class PointSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OrderAddActivity activity;

    public PointSwitchListener(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Once set, OrderAddTextWatcher reads both switches instead of sending both flags as 1.
        activity.userToggled = true;
        OrderAddActivity.refreshPayment(activity,
            activity.pointSwitch.isChecked() ? 1 : 0,
            isChecked ? 1 : 0,
            new PointSwitchCallback(this));
    }
}
