/*
 * Retry handler attached when order detail loading failed with a code other than 100001; a click
 * reloads the order detail.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

class DetailFailRetryListener implements View.OnClickListener {
    final OrderDetailDataCallback callback;

    DetailFailRetryListener(OrderDetailDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.loadOrderDetail(callback.activity);
    }
}
