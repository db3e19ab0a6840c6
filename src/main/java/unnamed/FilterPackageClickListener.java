/*
 * Opens a filter package. It records the package, shows the back arrow and swaps the bottom
 * layout. It then loads the package's effects into the third-level row with the panel's shared
 * listeners and marks the third menu as shown, so back returns to the package list.
 */
package unnamed;

import android.view.View;

import java.util.List;

import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

class FilterPackageClickListener implements View.OnClickListener {
    final FilterEffectPanel panel;

    FilterPackageClickListener(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public void onClick(View v) {
        panel.selectedPackage = (PGEftPkgDispInfo) v.getTag();//记录下当前的package
        panel.showEffectBack();//右上角的退出按钮
        panel.changeSecondBottomLayout();//将底部的大字切成选中的名称，以及下方的小底标。
        
        List<PGEftDispInfo> effects = PGEditCoreAPI
                .loadEffects(panel.selectedPackage.eft_pkg_key);
        
        panel.editView.addThirdEffectChildViews(effects, 0f, panel.itemClickListener,panel.opacityClickListener, "pg_sdk_edit_effect_scroll", v,panel.selectedItemView);
        panel.thirdMenuShown = true;


        // The package's type mask becomes current but is not shown until FilterItemClickListener
        // handles an effect pick.
        panel.currentMaskView = panel.editView.getEffectTypeMask(v);
    }
}
