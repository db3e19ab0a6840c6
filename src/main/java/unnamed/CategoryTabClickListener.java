/*
 * Click handler for a category tab. The tab view's tag must hold the Integer page index, which is
 * passed to HomeFragment.switchPlazaPage.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class CategoryTabClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public CategoryTabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.switchPlazaPage(fragment, (Integer) v.getTag());
    }
}
