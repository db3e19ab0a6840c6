/*
 * Listens for the first preview load from onEnter; on success it moves to the UI thread to show
 * the preview.
 */
package unnamed;

class ProcessCallback implements DoneCallback {
    final TiltShiftEditor owner;
    ProcessCallback(TiltShiftEditor tiltShiftEditor) {
        owner = tiltShiftEditor;
    }
    @Override
    public void onDone() {
        owner.activity.runOnUiThread(new ShowPreviewRunnable(this));
    }
    /**
     * A failed load does nothing, so the preview surface stays as it was.
     */
    @Override
    public void onFailure() {
    }
}
