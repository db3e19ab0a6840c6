/*
 * Finishes a saved edit on the UI thread after onBitmapProcessed has swapped in the new original
 * bitmap.
 */
package unnamed;

class ProcessDoneRunnable implements Runnable {
    final TiltShiftEditor owner;
    final BackCallback callback;
    ProcessDoneRunnable(TiltShiftEditor tiltShiftEditor, BackCallback cb) {
        owner = tiltShiftEditor;
        callback = cb;
    }
    @Override
    public void run() {
        // The view must show the new original before the old one in cachedBitmap is recycled
        // below; recycling first would leave the view drawing a freed bitmap.
        owner.editView.getCompareGLSurfaceView().setImageViewPhoto(owner.bitmaps.original);
        owner.cachedBitmap.recycle();
        owner.cachedBitmap = null;
        if (EditModeHelper.EXIT_ON_SAVE == EditModeHelper.getMode(owner.context)) {
            owner.exitEditor();
        }
        owner.editView.hideProgress();
        callback.onFinish();
    }
}
