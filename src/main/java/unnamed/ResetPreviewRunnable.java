/*
 * Posted by exitEditor to put the compare view back to showing the result bitmap.
 */
package unnamed;

class ResetPreviewRunnable implements Runnable {
    final TiltShiftEditor owner;
    ResetPreviewRunnable(TiltShiftEditor tiltShiftEditor) {
        owner = tiltShiftEditor;
    }
    @Override
    public void run() {
        owner.editView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
        owner.editView.getCompareGLSurfaceView().hidePGGLSurfaceView();
        // fitSize returns a fitted width in location[0] and a height in location[1], taken from
        // the result bitmap's dimensions; both are used to size the GL view and the reloaded
        // preview.
        int location[] = owner.previewSize.fitSize(owner.bitmaps.result.getWidth(), owner.bitmaps.result.getHeight());
        owner.editView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(location[0], location[1]);
        owner.loadPreview(owner.bitmaps.result, null, location[0], location[1]);
    }
}
