/*
 * RetryCallback passed to handleLoadResult when parsing the invite info fails; it calls
 * loadInviteInfo again.
 */
package unnamed;

import com.jaldavia.shz.activity.BaseActivity;

class InviteRetryAction implements BaseActivity.RetryCallback {
    final InviteInfoCallback parent;

    InviteRetryAction(InviteInfoCallback x) {
        this.parent = x;
    }

    @Override
    public void onRetry() {
        parent.activity.loadInviteInfo();
    }
}
