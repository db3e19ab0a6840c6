/*
 * Handles a frame pick from the single-package list. It hides the compare image if visible and
 * builds a new frameBean from the frame's key, with the first texture if there is one. It then
 * hands the bean to frameSession, reattaches the renderer and scrolls the item to the center of
 * the second-level row.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

class FrameItemClickListener implements View.OnClickListener {
    final FrameEffectPanel panel;

    FrameItemClickListener(FrameEffectPanel frameEffectPanel) {
        panel = frameEffectPanel;
    }

    @Override
    public void onClick(View v) {
        // The compare image is hidden only when visible, so repeated picks do not repeat the hide.
        if (panel.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            panel.editView.getCompareGLSurfaceView().hideCompareView();
        }
        panel.selectedFrame = (PGEftDispInfo) v.getTag();
        PGFilterEffect filterEffect = new PGFilterEffect();
        filterEffect.setEffectKey(panel.selectedFrame.eft_key);// 设置特效的key值。
        EffectInfo effectInfo = filterEffect.buildMakeEft();
        panel.frameBean = new MakePhotoBean();
        panel.frameBean.setGpuCmd(effectInfo.gpuCmd);
        SkyInfo skyInfo = effectInfo.skyInfo;
        // Texture index and path come from the first texture only when skyInfo exists and that
        // entry is non-null.
        if (skyInfo != null && !skyInfo.textures.isEmpty() && skyInfo.textures.get(0) != null) {
            panel.frameBean.setTextureIndex(((TextureItem) skyInfo.textures.get(0)).index);
            panel.frameBean.setTexturePath(skyInfo.getTexturePath());
        }
        // The session gets the new bean before the renderer is reattached.
        panel.frameSession.setPhotoBean(panel.frameBean);

        panel.attachRenderer();
        panel.editView
                .getSecondHorizontalLayout()
                .smoothScrollItemToCenter(
                        panel.editView.getSecondHorizontalLayout().getLinearContainer()
                                .indexOfChild(v));// 滑动到中心。
    }
}
