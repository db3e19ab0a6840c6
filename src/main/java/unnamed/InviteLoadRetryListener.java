/*
 * Retry click for InviteInfoCallback's network-error view; it calls loadInviteInfo again through
 * the parent callback's activity.
 */
package unnamed;

import android.view.View;

class InviteLoadRetryListener implements View.OnClickListener {
    final InviteInfoCallback parent;

    InviteLoadRetryListener(InviteInfoCallback x) {
        this.parent = x;
    }

    @Override
    public void onClick(View v) {
        parent.activity.loadInviteInfo();
    }
}
