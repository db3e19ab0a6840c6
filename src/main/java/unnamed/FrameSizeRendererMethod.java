/*
 * Renderer method whose action asks the subclass for the frame width, height and count, in that
 * order, each time it runs.
 */
package unnamed;

import us.renbenix.androidsdk.PGRendererMethod;

public abstract class FrameSizeRendererMethod extends PGRendererMethod {

    protected abstract int getFrameWidth();

    protected abstract int getFrameHeight();

    protected abstract int getFrameCount();

    @Override
    public void rendererAction() {
        getFrameWidth();
        getFrameHeight();
        getFrameCount();
    }
}
