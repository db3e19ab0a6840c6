/*
 * Retry hook for a failed account load; it calls initBackButton on the owning
 * WithdrawAccountCallback's activity.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;

class WithdrawAccountRetryCallback implements BaseActivity.RetryCallback {
    final WithdrawAccountCallback owner;

    WithdrawAccountRetryCallback(WithdrawAccountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.initBackButton();
    }
}
