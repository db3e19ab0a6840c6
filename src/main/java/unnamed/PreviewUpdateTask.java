/*
 * UI-thread step of applying a filter. It shows the new preview and recycles the saved previous
 * bitmap. In exit-on-apply mode it exits the panel; it then hides progress and calls onComplete.
 */
package unnamed;

class PreviewUpdateTask implements Runnable {
    final FilterEffectPanel panel;
    final BackCallback callback;

    PreviewUpdateTask(FilterEffectPanel effectPanel, BackCallback backCallback) {
        panel = effectPanel;
        callback = backCallback;
    }

    @Override
    public void run() {
        panel.editView.getCompareGLSurfaceView().setImageViewPhoto(panel.photo.previewBitmap);
        // Safe to recycle only after the image view has switched to the new bitmap, and the field
        // is cleared so it is not reused.
        panel.savedBitmap.recycle();
        panel.savedBitmap = null;
        if(EditModeHelper.EXIT_ON_APPLY == EditModeHelper.getMode(panel.context)) {
            panel.onExit();
        }
        panel.editView.hideProgress();
        callback.onComplete();
    }
}
