/*
 * Login-view handler attached when order detail loading failed with code 100001; a click reloads
 * the order detail on the same activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

class DetailInitialRetryListener implements View.OnClickListener {
    final OrderDetailDataCallback callback;

    DetailInitialRetryListener(OrderDetailDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.loadOrderDetail(callback.activity);
    }
}
