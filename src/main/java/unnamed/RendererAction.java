package unnamed;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Render step that processRequest queues on the renderer manager; when the manager runs it, it
 * hands off to the UI thread.
 */
class RendererAction extends PGRendererMethod{
    final TiltShiftEditor owner;
    final EditRequest request;
    final BackCallback callback;
    RendererAction(TiltShiftEditor tiltShiftEditor, EditRequest request, BackCallback callback) {
        owner = tiltShiftEditor;
        this.request = request;
        this.callback = callback;
    }
    @Override
    public void rendererAction() {
        // Moves to the UI thread before processPhoto is called.
        owner.activity.runOnUiThread(new RendererActionRunnable(this));
    }
}
