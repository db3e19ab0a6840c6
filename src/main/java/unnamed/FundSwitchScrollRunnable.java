/*
 * Scrolls the order-add scroll view fully to the bottom; FundSwitchCallback posts it after
 * redrawing the payment section.
 */
package unnamed;

import android.widget.ScrollView;

class FundSwitchScrollRunnable implements Runnable {
    final FundSwitchCallback callback;

    FundSwitchScrollRunnable(FundSwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
