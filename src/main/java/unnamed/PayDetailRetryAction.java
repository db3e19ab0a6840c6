/*
 * Retry action for the payment detail screen. It asks the activity, reached through the owning
 * callback, to request the payment details again.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderPayDetailActivity;

class PayDetailRetryAction implements RetryDialogs.RetryAction {
    final PayDetailCallback callback;

    PayDetailRetryAction(PayDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        OrderPayDetailActivity.retryPayDetail(this.callback.activity);
    }
}
