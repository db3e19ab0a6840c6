/*
 * Switches the home screen to the near type, numbered 2. It highlights the near tab, clears the
 * plaza tab's background, swaps the visible group, refreshes the near services and records type 2.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.HomeFragment;

public class NearTypeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    final TextView nearTab;
    final TextView plazaTab;

    public NearTypeClickListener(HomeFragment fragment, TextView nearTab, TextView plazaTab) {
        this.fragment = fragment;
        this.nearTab = nearTab;
        this.plazaTab = plazaTab;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the plaza-selected flag is set or near is already current, so
        // repeated clicks do not refresh again.
        if (!HomeFragment.isPlazaSelected(fragment)
                && HomeFragment.getCurrentType(fragment) != 2) {
            nearTab.setBackgroundResource(R.drawable.index_head_type_select_bg);
            plazaTab.setBackgroundDrawable(null);
            fragment.typePlazaGroup.setVisibility(View.GONE);
            fragment.typeNearGroup.setVisibility(View.VISIBLE);
            HomeFragment.refreshNearServices(fragment);
            HomeFragment.setCurrentType(fragment, 2);
        }
    }
}
