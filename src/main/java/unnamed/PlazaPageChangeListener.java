/*
 * Keeps the category selection in step with the plaza pager: each selected page index is passed to
 * HomeFragment.selectCategory, while scroll events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class PlazaPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    public PlazaPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        HomeFragment.selectCategory(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
