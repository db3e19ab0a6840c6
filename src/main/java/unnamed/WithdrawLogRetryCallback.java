/*
 * Retry hook for a failed first log load; it calls initBackButton on the owning
 * WithdrawLogCallback's activity.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;

class WithdrawLogRetryCallback implements BaseActivity.RetryCallback {
    final WithdrawLogCallback owner;

    WithdrawLogRetryCallback(WithdrawLogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.activity.initBackButton();
    }
}
