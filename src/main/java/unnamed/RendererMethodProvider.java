/*
 * Factory interface that a dispatcher calls to get a PGRendererMethod to render with.
 */
package unnamed;

import us.renbenix.androidsdk.PGRendererMethod;

public interface RendererMethodProvider {
	public PGRendererMethod createRendererMethod();
}
