/*
 * Refresh callback used after amount edits: once the payment data is refreshed, it redraws the
 * payment section on the watcher's activity.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

class PayWayRefreshCallback implements OrderAddActivity.RefreshCallback {
    final OrderAddTextWatcher watcher;

    PayWayRefreshCallback(OrderAddTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onRefresh() {
        OrderAddActivity.showPayment(watcher.activity);
    }
}
