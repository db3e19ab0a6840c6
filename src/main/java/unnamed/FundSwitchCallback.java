/*
 * Runs after the payment refresh that the fund switch triggers: it redraws the payment section,
 * then posts a scroll to the bottom.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

class FundSwitchCallback implements OrderAddActivity.RefreshCallback {
    final FundSwitchListener listener;

    FundSwitchCallback(FundSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        OrderAddActivity.showPayment(listener.activity);
        listener.activity.scrollView.post(new FundSwitchScrollRunnable(this));
    }
}
