/*
 * Runs after the payment refresh that the point switch triggers: it redraws the payment section,
 * then posts a scroll to the bottom.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

class PointSwitchCallback implements OrderAddActivity.RefreshCallback {
    final PointSwitchListener listener;

    PointSwitchCallback(PointSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        OrderAddActivity.showPayment(listener.activity);
        listener.activity.scrollView.post(new PointSwitchScrollRunnable(this));
    }
}
