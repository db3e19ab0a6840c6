/*
 * Package-private renderer method that keeps a back-reference to the ImageSdkRenderDispatcher it
 * was created for.
 */
package unnamed;

import us.renbenix.androidsdk.PGRendererMethod;

class RenderAction extends PGRendererMethod{
    final ImageSdkRenderDispatcher owner;

    RenderAction(ImageSdkRenderDispatcher dispatcher){
        this.owner = dispatcher;
    }

    @Override
    public void rendererAction() {
    }
}
