/*
 * Always collapses the category panel, whatever its state. Unlike CategoryExpandToggleListener, it
 * neither toggles nor resets the panel's offset.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class CollapseCategoryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public CollapseCategoryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.setCategoryExpanded(fragment, false);
    }
}
