/*
 * Click handler for the order list's generic error view. It reloads orders with the index captured
 * by the failed OrderListLoadCallback.
 */
package unnamed;

import android.view.View;

class OrderListErrorClickListener implements View.OnClickListener {
    final OrderListLoadCallback loadCallback;

    OrderListErrorClickListener(OrderListLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onClick(View view) {
        this.loadCallback.activity.loadOrders(this.loadCallback.index);
    }
}
