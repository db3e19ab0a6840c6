/*
 * Watches the amount field on the add-payment screen. Each text change passes the new amount to
 * the activity and requests a payment refresh, which ends in PayWayRefreshCallback redrawing the
 * payment section.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldavia.shz.activity.OrderAddActivity;

public class OrderAddTextWatcher implements TextWatcher {
    final OrderAddActivity activity;

    public OrderAddTextWatcher(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        OrderAddActivity.onAmountChanged(activity, s.toString());
        // both flags are on until the user has toggled a switch
        int point = 1, fund = 1;
        // After any toggle, the switches' real states are sent; for example, point on and fund off
        // gives point 1 and fund 0.
        if (activity.userToggled) {
            point = activity.pointSwitch.isChecked() ? 1 : 0;
            fund = activity.fundSwitch.isChecked() ? 1 : 0;
        }
        OrderAddActivity.refreshPayment(activity, point, fund, new PayWayRefreshCallback(this));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
