/*
 * Completes SeekEffectEditor.applyBitmap on the UI thread. It shows the new current image and
 * frees the backed-up previous bitmap. In return mode it also leaves the editor, then hides
 * progress and signals the callback.
 */
package unnamed;

class ApplyResultRunnable implements Runnable {

    final SeekEffectEditor editor;
    final BackCallback backCallback;

    ApplyResultRunnable(SeekEffectEditor editor, BackCallback backCallback) {
        this.editor = editor;
        this.backCallback = backCallback;
    }

    @Override
    public void run() {
        editor.editView.getCompareGLSurfaceView().setImageViewPhoto(editor.images.current);

        // previousBitmap was set by applyBitmap just before this was posted, so it is freed only
        // after the view shows the new image.
        editor.previousBitmap.recycle();
        editor.previousBitmap = null;

        if (EditModeHelper.MODE_RETURN == EditModeHelper.getMode(editor.context)) {
            editor.exitEdit();
        }

        editor.editView.hideProgress();
        backCallback.onFinished();
    }
}
