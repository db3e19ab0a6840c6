/*
 * Runs on the UI thread when a photo render fails: it hides the progress indicator and shows the
 * failure toast.
 */
package unnamed;

class HideProgressErrorRunnable implements Runnable {
    final ProcessListener action;
    HideProgressErrorRunnable(ProcessListener processListener) {
        action = processListener;
    }
    @Override
    public void run() {
        action.owner.editView.hideProgress();
        action.owner.editView.toastMakePhotoFail(action.owner.context);
    }
}
