/*
 * Hides the editor's progress and shows the storage failure toast, passing whether an SD card is
 * present.
 */
package unnamed;

import us.renbenix.edit.sdk.base.PGEditTools;

class FailToastRunnable implements Runnable {
    final BaseEditor task;

    FailToastRunnable(BaseEditor editor) {
        this.task = editor;
    }

    @Override
    public void run() {
        task.editView.hideProgress();
        task.editView.toastFailForSdCard(task.context, PGEditTools.hasSD());
    }
}
