/*
 * Flips the home screen's category panel between expanded and collapsed. It reads the fragment's
 * categoryExpanded flag, passes its opposite to HomeFragment.setCategoryExpanded, and first sets
 * the expanded content's vertical offset back to zero.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class CategoryExpandToggleListener implements View.OnClickListener {
    final HomeFragment fragment;

    public CategoryExpandToggleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cellExpandCategoryContent.setTranslationY(0.0f);
        if (fragment.categoryExpanded) {
            HomeFragment.setCategoryExpanded(fragment, false);
        } else {
            HomeFragment.setCategoryExpanded(fragment, true);
        }
    }
}
