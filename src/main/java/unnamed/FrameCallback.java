/*
 * Done callback for the frame panel's first preview render; on completion it posts FrameLayoutTask
 * to the UI thread, and cancellation is ignored.
 */
package unnamed;

class FrameCallback implements DoneCallback {
    final FrameEffectPanel panel;

    FrameCallback(FrameEffectPanel frameEffectPanel) {
        panel = frameEffectPanel;
    }

    @Override
    public void onFrameCancelled() {

    }

    @Override
    public void onDone() {
        panel.activity.runOnUiThread(new FrameLayoutTask(this));
    }
}
