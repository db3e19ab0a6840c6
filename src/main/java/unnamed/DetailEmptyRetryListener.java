/*
 * Retry handler attached when order detail loading failed with no exception; a click reloads the
 * order detail on the same activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

class DetailEmptyRetryListener implements View.OnClickListener {
    final OrderDetailDataCallback callback;

    DetailEmptyRetryListener(OrderDetailDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.loadOrderDetail(callback.activity);
    }
}
