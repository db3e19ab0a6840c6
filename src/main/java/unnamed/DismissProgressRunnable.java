/*
 * Closes the SDK's progress dialog, reached through the render callback's task, then nulls the
 * field so later code sees no open dialog.
 */
package unnamed;

class DismissProgressRunnable implements Runnable {
    final RenderCallback callback;

    DismissProgressRunnable(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.task.sdk.mProgressDialog != null) {
            callback.task.sdk.mProgressDialog.dismiss();
            callback.task.sdk.mProgressDialog = null;
        }

    }
}
