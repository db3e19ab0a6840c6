/*
 * Retry handler attached when loading the add-screen data failed with no exception; a click
 * reloads that data on the same activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderAddActivity;

class OrderAddEmptyRetryListener implements View.OnClickListener {
    final OrderAddDataCallback callback;

    OrderAddEmptyRetryListener(OrderAddDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderAddActivity.reloadData(callback.activity);
    }
}
