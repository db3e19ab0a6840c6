/*
 * Posted to the compare image view when the frame panel exits. It restores the show-on-press touch
 * listener and hides the GL surface. It then resizes the surface to the fitted source size and
 * renders the unframed source photo again.
 */
package unnamed;

class FrameCompareTask implements Runnable {
    final FrameEffectPanel panel;

    FrameCompareTask(FrameEffectPanel frameEffectPanel) {
        panel = frameEffectPanel;
    }

    @Override
    public void run() {
        panel.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        panel.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        // getFitSize returns the width in [0] and the height in [1], the same layout the filter
        // panel uses.
        int[] screenSize = panel.sizeHelper.getFitSize(panel.photo.sourceBitmap.getWidth(), panel.photo.sourceBitmap.getHeight());
        panel.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(screenSize[0], screenSize[1]);
        panel.applyPreview(panel.photo.sourceBitmap, null, screenSize[0], screenSize[1]);
    }
}
