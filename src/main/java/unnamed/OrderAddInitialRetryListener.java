/*
 * Login-view handler attached when loading the add-screen data failed with code 100001; a click
 * reloads the data on the activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderAddActivity;

class OrderAddInitialRetryListener implements View.OnClickListener {
    final OrderAddDataCallback callback;

    OrderAddInitialRetryListener(OrderAddDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderAddActivity.reloadData(callback.activity);
    }
}
