/*
 * Renderer step that applies a fixed HSL effect command and records a failure in EditModeHelper
 * when setEffect returns false. It then marks the effect done in either case. Completion is posted
 * to the given handler as a PostRenderRunnable, which calls the callback's onRenderDone on that
 * handler's thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.controller.PGEditController;

public class EffectRenderer extends PGRendererMethod {
  final PGEditController controller;
  final Context context;
  final Handler handler;
  final RenderFinishCallback callback;

  public EffectRenderer(PGEditController pGEditController, Context context, Handler handler, RenderFinishCallback callback) {
    this.controller = pGEditController;
    this.context = context;
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public void rendererAction() {
    if (!this.setEffect("Effect=LightZ_HSL")) {
      EditModeHelper.markEffectFail(this.context);
    }
    EditModeHelper.markEffectDone(this.context);
    this.handler.post(new PostRenderRunnable(this));
  }
}
