/*
 * Sends message 2 to the editor's previewHandler when the full tilt-shift render finishes, timing
 * it against the start time passed in by TiltShiftPreviewHandler.
 */
package unnamed;

/**
 * Hides the quick preview when the full render ends. Example: done after 150 ms means the hide is
 * delayed 250 ms.
 */
class TiltShiftRenderCallback implements DoneCallback {
    final TiltShiftPreviewHandler handler;
    final long startTime;
    TiltShiftRenderCallback(TiltShiftPreviewHandler previewHandler, long l) {
        handler = previewHandler;
        startTime = l;
    }
    @Override
    public void onDone() {
        long now = System.currentTimeMillis();
        // keep the quick preview visible for at least 400 ms
        if ((now - startTime) < 400L) {
            handler.owner.previewHandler.sendEmptyMessageDelayed(2, 400L - (now - startTime));
        } else {
            // At 400 ms or more elapsed, the hide is sent with no delay.
            handler.owner.previewHandler.sendEmptyMessage(2);
        }
    }
    @Override
    public void onFailure() {
        // A failed render hides the quick preview at once, with no minimum display time.
        handler.owner.previewHandler.sendEmptyMessage(2);
    }
}
