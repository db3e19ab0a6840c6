/*
 * Opens the opacity seek bar for the picked effect over the range 0 to 100. It starts at the
 * effect's saved opacity, or 100 if none is saved, and keeps that value in opacityValue so cancel
 * can restore it.
 */
package unnamed;

import android.view.View;

class OpacityClickListener implements View.OnClickListener{
    final FilterEffectPanel panel;

    OpacityClickListener(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public void onClick(View v) {
        // 点击透明度，显示seekbar界面
        panel.opacityValue = EffectOpacityStore.getInstance().getOpacity(panel.selectedEffect.eft_key, 100);
        panel.seekBarView.showValueSeekLayout(panel.previewImageView, 0, 100, 0, 1.0f,
                panel.opacityValue);
    }
}
