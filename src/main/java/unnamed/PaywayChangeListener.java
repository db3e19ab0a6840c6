/*
 * Refreshes payment info when a payway is picked. For order type 3 the picked id replaces the
 * sub-payway; otherwise it replaces the main payway. The other value is kept.
 */
package unnamed;

import com.jaldavia.shz.activity.PayActivity;
import com.jaldavia.shz.adapter.InnerPaywayAdapter;

public class PaywayChangeListener implements InnerPaywayAdapter.OnPaywayChangeListener {
    final PayActivity activity;

    public PaywayChangeListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaywayChanged(int orderType, int wayId) {
        if (orderType == 3) {
            PayActivity.refreshPayInfo(activity, activity.currentPayway, wayId);
        } else {
            PayActivity.refreshPayInfo(activity, wayId, activity.currentSubPayway);
        }
    }
}
