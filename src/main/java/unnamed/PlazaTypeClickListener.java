/*
 * Switches the home screen to the plaza type, numbered 1. It highlights the plaza tab, clears the
 * near tab's background, shows the plaza group, hides the near group and records type 1.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.HomeFragment;

public class PlazaTypeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    final TextView plazaTab;
    final TextView nearTab;

    public PlazaTypeClickListener(HomeFragment fragment, TextView plazaTab, TextView nearTab) {
        this.fragment = fragment;
        this.plazaTab = plazaTab;
        this.nearTab = nearTab;
    }

    @Override
    public void onClick(View v) {
        // Skipped while the plaza-selected flag is set or plaza is already current; unlike the
        // near tab, nothing is refreshed on switching.
        if (!HomeFragment.isPlazaSelected(fragment)
                && HomeFragment.getCurrentType(fragment) != 1) {
            plazaTab.setBackgroundResource(R.drawable.index_head_type_select_bg);
            nearTab.setBackgroundDrawable(null);
            fragment.typePlazaGroup.setVisibility(View.VISIBLE);
            fragment.typeNearGroup.setVisibility(View.GONE);
            HomeFragment.setCurrentType(fragment, 1);
        }
    }
}
