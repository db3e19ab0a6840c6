/*
 * Finishes the awards activity when the close button, shown after a retryable claim error, is
 * tapped.
 */
package unnamed;

import android.view.View;

class AwardCloseClickListener implements View.OnClickListener {
    final AwardClaimCallback claimCallback;

    AwardCloseClickListener(AwardClaimCallback claimCallback) {
        this.claimCallback = claimCallback;
    }

    @Override
    public void onClick(View v) {
        claimCallback.owner.activity.finish();
    }
}
