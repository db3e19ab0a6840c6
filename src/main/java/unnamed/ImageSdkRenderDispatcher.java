/*
 * Render dispatcher that remembers the latest provider and hands its one reusable RenderAction to
 * the PGImageSDK. The RenderAction points back to this dispatcher.
 */
package unnamed;

import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;

public class ImageSdkRenderDispatcher implements RendererDispatcher {

	private PGImageSDK sdk;
	private RendererMethodProvider callback;

	private PGRendererMethod renderAction = new RenderAction(this);

	@Override
	public void render(RendererMethodProvider method) {
		this.callback = method;
		sdk.renderAction(renderAction);
	}
}
