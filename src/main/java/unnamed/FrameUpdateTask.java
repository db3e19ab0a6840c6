/*
 * UI-thread step of applying a frame. It shows the new preview, recycles the saved previous bitmap
 * and clears the field. In exit-on-apply mode it exits the panel; it then hides progress and calls
 * onComplete.
 */
package unnamed;

class FrameUpdateTask implements Runnable {
    final FrameEffectPanel panel;
    final BackCallback callback;

    FrameUpdateTask(FrameEffectPanel frameEffectPanel, BackCallback backCallback) {
        panel = frameEffectPanel;
        callback = backCallback;
    }

    @Override
    public void run() {
        panel.editView.getCompareGLSurfaceView().setImageViewPhoto(panel.photo.previewBitmap);
        // The view already shows the new bitmap, so recycling the old one cannot affect what is
        // drawn.
        panel.savedFrameBitmap.recycle();
        panel.savedFrameBitmap = null;
        if(EditModeHelper.EXIT_ON_APPLY == EditModeHelper.getMode(panel.context)) {
            panel.onExit();
        }
        panel.editView.hideProgress();
        callback.onComplete();
    }
}
