/*
 * Reloads PassphraseResActivity's data when the retry offered after a response parse failure is
 * used.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;

class ReloadAfterErrorCallback implements BaseActivity.RetryCallback {
    final PassphraseResCallback owner;

    ReloadAfterErrorCallback(PassphraseResCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.activity.loadData();
    }
}
