/*
 * Retry click for InviteInfoCallback's server-error view; it calls loadInviteInfo again through
 * the parent callback's activity.
 */
package unnamed;

import android.view.View;

class InviteErrorRetryListener implements View.OnClickListener {
    final InviteInfoCallback parent;

    InviteErrorRetryListener(InviteInfoCallback x) {
        this.parent = x;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadInviteInfo();
    }
}
