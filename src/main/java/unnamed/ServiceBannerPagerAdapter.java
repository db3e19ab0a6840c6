/*
 * Supplies banner pages to a ViewPager, taking the page count from the BannerHolder's banner list
 * and the page views from its fixed ImageView array. isViewFromObject matches by identity because
 * instantiateItem returns the view itself as the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.jaldavia.shz.adapter.ServicesAdapter;

public class ServiceBannerPagerAdapter extends PagerAdapter {
    final ServicesAdapter.BannerHolder holder;

    public ServiceBannerPagerAdapter(ServicesAdapter.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCount() {
        // The page count follows the banner list size, not the number of ImageViews.
        return ServicesAdapter.BannerHolder.getBanners(holder).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The position modulo the array length picks the view, so pages can outnumber views; e.g.
        // with 3 views, position 4 reuses index 1.
        ImageView imageView = ServicesAdapter.BannerHolder.getImageViews(holder)[position % ServicesAdapter.BannerHolder.getImageViews(holder).length];
        ViewPager pager = (ViewPager) container;
        // the views are reused in a loop, so only attach one that is not attached yet
        if (imageView.getParent() == null) {
            pager.addView(imageView, 0);
        }
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }
}
