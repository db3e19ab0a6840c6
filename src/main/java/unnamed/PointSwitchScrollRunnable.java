/*
 * Scrolls the order-add scroll view fully to the bottom; PointSwitchCallback posts it after
 * redrawing the payment section.
 */
package unnamed;

import android.widget.ScrollView;

class PointSwitchScrollRunnable implements Runnable {
    final PointSwitchCallback callback;

    PointSwitchScrollRunnable(PointSwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
