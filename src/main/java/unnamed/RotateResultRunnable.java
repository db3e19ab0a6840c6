/*
 * Completes RotateEditor.applyBitmap on the UI thread. The layout is resized to the new image,
 * since a rotation can swap width and height, and the image view then shows it. In return mode it
 * also exits, then hides progress and notifies the callback. The old image is freed last.
 */
package unnamed;

class RotateResultRunnable implements Runnable {
    final RotateEditor editor;
    final BackCallback backCallback;

    RotateResultRunnable(RotateEditor editor, BackCallback backCallback) {
        this.editor = editor;
        this.backCallback = backCallback;
    }

    @Override
    public void run() {
        // The layout must be resized before its width and height are read for the image view's
        // size.
        editor.layout.setSize(editor.images.current.getWidth(), editor.images.current.getHeight());
        editor.editView.getCompareGLSurfaceView().setImageViewLayoutParam(editor.layout.getWidth(),
                editor.layout.getHeight());
        editor.editView.getCompareGLSurfaceView().setImageViewPhoto(editor.images.current);

        if (EditModeHelper.MODE_RETURN == EditModeHelper.getMode(editor.context)) {
            editor.exitEdit();
        }

        editor.editView.hideProgress();
        backCallback.onFinished();
        // The previous image is freed only at the end, after the new one is on screen.
        editor.previousBitmap.recycle();
        editor.previousBitmap = null;
    }
}
