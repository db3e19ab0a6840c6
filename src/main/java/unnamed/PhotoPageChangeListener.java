/*
 * Writes the pager's selected position into activity.currentIndex on each page change; the
 * scroll-progress and scroll-state callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.kg.common.activity.ImageBrowserActivity;

/**
 * Keeps the browser's index on the page shown, so the download takes that photo.
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowserActivity activity;

    public PhotoPageChangeListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Called once a new page becomes the selected one; position is zero-based, in the adapter's
     * item order.
     */
    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
