/*
 * Click handler for the order list's retry view, which is shown for error code 100001. It reloads
 * orders with the failed load's index.
 */
package unnamed;

import android.view.View;

class OrderListRetryClickListener implements View.OnClickListener {
    final OrderListLoadCallback loadCallback;

    OrderListRetryClickListener(OrderListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View view) {
        this.loadCallback.activity.loadOrders(this.loadCallback.index);
    }
}
