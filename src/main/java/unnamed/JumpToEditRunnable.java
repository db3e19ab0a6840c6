/*
 * Posted to the UI thread after a successful render. It opens the editor on the rendered file,
 * then dismisses and clears the SDK's progress dialog.
 */
package unnamed;

class JumpToEditRunnable implements Runnable {
    final RenderCallback callback;
    final String resultPath;

    JumpToEditRunnable(RenderCallback callback, String resultPath) {
        this.callback = callback;
        this.resultPath = resultPath;
    }

    @Override
    public void run() {

        callback.task.sdk.jumpToEditActivity(resultPath);

        if (callback.task.sdk.mProgressDialog != null) {
            callback.task.sdk.mProgressDialog.dismiss();
            callback.task.sdk.mProgressDialog = null;
        }
    }
}
