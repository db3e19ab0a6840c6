/*
 * Runs on the UI thread when saving the processed photo fails: it hides progress and shows a toast
 * based on SD card presence.
 */
package unnamed;

import us.renbenix.edit.sdk.base.PGEditTools;

class HideProgressFailRunnable implements Runnable {
    final ProcessListener action;
    HideProgressFailRunnable(ProcessListener processListener) {
        action = processListener;
    }
    @Override
    public void run() {
        action.owner.editView.hideProgress();
        action.owner.editView.toastFailForSdCard(action.owner.context, PGEditTools.hasSD());
    }
}
