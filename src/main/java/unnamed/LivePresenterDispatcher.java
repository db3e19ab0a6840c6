/*
 * Render dispatcher that asks the provider for a new PGRendererMethod on every render call and
 * passes it to the live effect presenter. setPresenter has to be called first, or the field is
 * null.
 */
package unnamed;

import us.renbenix.edit.sdk.core.api.PGEditLiveEffectPresenter;

public class LivePresenterDispatcher implements RendererDispatcher {

	private PGEditLiveEffectPresenter presenter;

	@Override
	public void render(final RendererMethodProvider provider) {
		this.presenter.a(provider.createRendererMethod());
	}

	public void setPresenter(PGEditLiveEffectPresenter presenter) {
		this.presenter = presenter;
	}
}
