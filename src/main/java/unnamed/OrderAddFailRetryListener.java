/*
 * Retry handler attached when loading the add-screen data failed with a code other than 100001; a
 * click reloads the data.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderAddActivity;

class OrderAddFailRetryListener implements View.OnClickListener {
    final OrderAddDataCallback callback;

    OrderAddFailRetryListener(OrderAddDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderAddActivity.reloadData(callback.activity);
    }
}
