package unnamed;

class FrameLayoutTask implements Runnable {
    final FrameCallback frameCallback;

    FrameLayoutTask(FrameCallback callback) {
        frameCallback = callback;
    }

    @Override
    public void run() {
        // Sizes the GL surface to the preview, shows it, and makes a press hide it for comparison.
        frameCallback.panel.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(frameCallback.panel.sizeHelper.getPreviewWidth(),
                frameCallback.panel.sizeHelper.getPreviewHeight());
        frameCallback.panel.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        frameCallback.panel.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();

    }
}
