/*
 * Calls the EffectRenderer's callback onRenderDone on whichever thread runs it.
 */
package unnamed;

class PostRenderRunnable implements Runnable {
  final EffectRenderer renderer;

  PostRenderRunnable(EffectRenderer effectRenderer) {
    this.renderer = effectRenderer;
  }

  @Override
  public void run() {
    this.renderer.callback.onRenderDone();
  }
}
