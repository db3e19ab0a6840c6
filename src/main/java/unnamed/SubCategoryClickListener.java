/*
 * Click handler for a sub-category view. The view's Integer tag is the plaza page index handed to
 * HomeFragment.switchPlazaPage, as in CategoryTabClickListener.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class SubCategoryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public SubCategoryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.switchPlazaPage(fragment, (Integer) v.getTag());
    }
}
