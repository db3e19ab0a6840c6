/*
 * Implements the photo pager's three page-change callbacks for the detail screen. None of them has
 * a body, so registering this listener causes no action when pages scroll or are selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * Page events of the detail's photo pager; the indicator already follows the pages.
 */
public class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    final ServiceDetailWithFragmentActivity activity;

    public AdPageChangeListener(ServiceDetailWithFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
