/*
 * Posted to the UI thread by EffectRenderCallback once the preview render is done. It sizes the GL
 * surface view to the layout, shows it and installs its down-hide touch listener.
 */
package unnamed;

class ResetGlViewRunnable implements  Runnable{
    private final EffectRenderCallback callback;

    ResetGlViewRunnable(EffectRenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.editor.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(
                callback.editor.layout.getWidth(), callback.editor.layout.getHeight());
        callback.editor.editView.getCompareGLSurfaceView().showPGGLSurfaceView();
        callback.editor.editView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
    }
}
