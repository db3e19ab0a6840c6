/*
 * Feeds banner photos to a ViewPager by reusing a fixed array of ImageViews owned by the banner.
 * The page count is the number of photos, while each page position maps onto one of those views by
 * remainder.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jaldavia.shz.activity.ServiceDetailActivity;

/**
 * Pager适配器
 */
public class ImagePagerAdapter extends PagerAdapter {
    final ServiceDetailActivity.ImageBanner owner;

    public ImagePagerAdapter(ServiceDetailActivity.ImageBanner owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return ServiceDetailActivity.ImageBanner.getPhotos(owner).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed here, so views stay attached to the pager and are reused when their
     * position comes back.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Positions wrap around the view array; e.g. with 5 photos and 3 views, position 4 uses
        // view 1.
        ImageView view = ServiceDetailActivity.ImageBanner.getImageViews(owner)[position % ServiceDetailActivity.ImageBanner.getImageViews(owner).length];
        final ViewPager viewPager = (ViewPager) container;
        // A reused view that is already attached is not added again, since a view cannot have two
        // parents.
        if (view.getParent() == null) {
            viewPager.addView(view, 0);
        }
        return view;
    }
}
