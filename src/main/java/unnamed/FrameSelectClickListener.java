/*
 * Handles taps on frame menu items supplied by getMenuClickListener. It builds a new frameBean the
 * same way FrameItemClickListener does and hands it to frameSession. It then hides the scroll view
 * of the previously picked item and remembers this one. The tapped view must be an IMenuItemView,
 * or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

class FrameSelectClickListener implements View.OnClickListener {
    final FrameEffectPanel panel;

    FrameSelectClickListener(FrameEffectPanel frameEffectPanel) {
        panel = frameEffectPanel;
    }

    @Override
    public void onClick(View v) {
        if (panel.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            panel.editView.getCompareGLSurfaceView().hideCompareView();
        }
        panel.selectedFrame = (PGEftDispInfo) v.getTag();
        PGFilterEffect filterEffect = new PGFilterEffect();
        filterEffect.setEffectKey(panel.selectedFrame.eft_key);// 设置特效的key值。
        EffectInfo effectInfo = filterEffect.buildMakeEft();
        // Any earlier bean receives the new command too, and is then replaced by the fresh bean
        // that the session gets.
        if (panel.frameBean != null) {
            panel.frameBean.setGpuCmd(effectInfo.gpuCmd);
        }
        panel.frameBean = new MakePhotoBean();
        panel.frameBean.setGpuCmd(effectInfo.gpuCmd);
        SkyInfo skyInfo = effectInfo.skyInfo;
        if (skyInfo != null && !skyInfo.textures.isEmpty() && skyInfo.textures.get(0) != null) {
            panel.frameBean.setTextureIndex(((TextureItem) skyInfo.textures.get(0)).index);
            panel.frameBean.setTexturePath(skyInfo.getTexturePath());
        }
        panel.frameSession.setPhotoBean(panel.frameBean);

        panel.attachRenderer();
        // Only the most recently tapped item keeps its scroll view; the previous one is hidden
        // first.
        if (panel.selectedMenuItem != null) {
            panel.selectedMenuItem.hideScrollView();
        }
        panel.selectedMenuItem = (IMenuItemView) v;
    }
}
