/*
 * Factory whose createPresenter returns a new ImageSdkRenderDispatcher and whose createRenderer
 * returns a new LivePresenterDispatcher on each call.
 */
package unnamed;

import android.content.Context;

public class PresenterFactory {
	public static RendererDispatcher createPresenter(Context context) {
		return new ImageSdkRenderDispatcher();
	}

	public static RendererDispatcher createRenderer(Context context) {
		return new LivePresenterDispatcher();
	}
}
