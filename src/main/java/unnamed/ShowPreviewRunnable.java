/*
 * Shows the GL preview on the UI thread once the first preview load from onEnter has finished.
 */
package unnamed;

class ShowPreviewRunnable implements Runnable {
    final ProcessCallback callback;
    ShowPreviewRunnable(ProcessCallback processCallback) {
        callback = processCallback;
    }
    @Override
    public void run() {
        // The GL view is sized to the full preview size, the same size onEnter used to load the
        // original.
        callback.owner.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(callback.owner.previewSize.getWidth(), callback.owner.previewSize.getHeight());
        callback.owner.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        // Touch handling changes here to the down-hide listener; ResetPreviewRunnable changes it
        // back to the down-show listener.
        callback.owner.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
