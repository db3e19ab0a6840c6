/*
 * Calls processPhoto on the UI thread with the request and callback saved in RendererAction.
 */
package unnamed;

class RendererActionRunnable implements Runnable {
    final RendererAction action;
    RendererActionRunnable(RendererAction rendererAction) {
        action = rendererAction;
    }
    @Override
    public void run() {
        action.owner.processPhoto(action.request, action.callback);
    }
}
