/*
 * Handles a tap on one filter effect. It builds a fresh MakePhotoBean from the tapped effect's key
 * and hands it to the panel's session. It then attaches the renderer so a new preview is produced.
 * It also restores the effect's saved opacity, scrolls the item to the center and updates the
 * package type masks.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;

class FilterItemClickListener implements View.OnClickListener {
    final FilterEffectPanel panel;

    FilterItemClickListener(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public void onClick(View v) {
        // Listeners hear about the start here; PreviewHandler reports onSelectionEnd when the
        // rendered bitmap arrives.
        if(panel.panelCallback != null) {
            panel.panelCallback.onSelectionStart();
        }

        panel.selectedEffect = (PGEftDispInfo) v.getTag();
        panel.photoBean = new MakePhotoBean();
        PGFilterEffect filterEffect = new PGFilterEffect();
        filterEffect.setEffectKey(panel.selectedEffect.eft_key);// 设置滤镜特效的key值。
        EffectInfo effectInfo = filterEffect.buildMakeEft();
        panel.photoBean.setGpuCmd(effectInfo.gpuCmd);
        SkyInfo skyInfo = effectInfo.skyInfo;
        // A texture is set only when the first texture entry exists; each check guards null or
        // empty data before the cast.
        if (skyInfo != null && skyInfo.textures != null && !skyInfo.textures.isEmpty()
                && skyInfo.textures.get(0) != null) {
            panel.photoBean.setTextureIndex(((TextureItem) skyInfo.textures.get(0)).index);
            panel.photoBean.setTexturePath(skyInfo.getTexturePath());
        }

        // The effect's saved opacity, or 100 if none was stored; a value last confirmed at 60
        // comes back as "60" in EffectOpacity.
        int opacity = EffectOpacityStore.getInstance().getOpacity(
                panel.selectedEffect.eft_key, 100);

        // The session bean and the opacity parameter are both set before attachRenderer is called.
        panel.previewSession.setPhotoBean(panel.photoBean);
        panel.photoBean.setGpuParams("EffectOpacity", String.valueOf(opacity));
        panel.attachRenderer();
        panel.editView
            .getThirdHorizontalLayout()
            .smoothScrollItemToCenter(
                panel.editView.getThirdHorizontalLayout().getLinearContainer().indexOfChild(v));// 滑动到中心。
        
        // Passed to the menu builders on later rebuilds so this item can be marked as selected.
        panel.selectedItemView = v;

        // 显示当前包的标记，隐藏上一次的标记
        if(panel.currentMaskView != null) {
            panel.currentMaskView.showEffectTypeMask(true);
        }
        if(panel.previousMaskView != null && panel.previousMaskView != panel.currentMaskView) {
            panel.previousMaskView.showEffectTypeMask(false);
        }
        panel.previousMaskView = panel.currentMaskView;
    }

}
