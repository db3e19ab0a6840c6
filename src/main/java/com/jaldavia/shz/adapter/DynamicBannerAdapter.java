/*
 * Supplies ViewPager pages from a fixed list of prebuilt views, each paired with the banner at the
 * same index. When a page is created, it gets two image layers from its banner's first two live
 * entrances, an optional scrolling line of tip records and a click listener, and is then added to
 * the container. Removing a page only detaches its view, so the pager refills and re-adds the same
 * view object whenever it returns to that position.
 */
package com.jaldavia.shz.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.AlwaysMarqueeTextView;
import com.jaldavia.shz.view.IconTextView;

import java.util.List;

import unnamed.BannerClickListener;
import unnamed.CollectionUtil;
import unnamed.DraweeBuilder;
import unnamed.DraweeHelper;
import unnamed.DynamicBanner;
import unnamed.LiveEntrance;
import unnamed.MarqueeItem;

public class DynamicBannerAdapter extends PagerAdapter {

    /**
     * Views and banners are parallel lists indexed by position; the count comes from views, so
     * banners must hold at least as many entries.
     */
    private List<View> views;
    private List<DynamicBanner> banners;

    public DynamicBannerAdapter(List<View> views, List<DynamicBanner> banners) {
        this.views = views;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Identity works because instantiateItem returns the page view itself as the key.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);

        SimpleDraweeView layerBottom = (SimpleDraweeView) view.findViewById(R.id.dynamic_banner_layer_bottom);
        SimpleDraweeView layerCenter = (SimpleDraweeView) view.findViewById(R.id.dynamic_banner_layer_center);
        IconTextView icoMarquee = (IconTextView) view.findViewById(R.id.dynamic_banner_notice);
        AlwaysMarqueeTextView tvMarquee = (AlwaysMarqueeTextView) view.findViewById(R.id.dynamic_banner_text);

        final DynamicBanner banner = this.banners.get(position);

        // Requires at least two live entrances per banner: index 0 feeds the bottom layer and
        // index 1 the center layer.
        String bottomUrl = ((LiveEntrance) this.banners.get(position).getLiveEntrance().get(0)).getPic();
        // The test ignores case, so "A.GIF" also gets an autoplaying animated controller; other
        // URLs load as still images.
        if (bottomUrl.toLowerCase().endsWith(".gif")) {
            layerBottom.setController(((DraweeBuilder) DraweeHelper.newControllerBuilder().setAutoPlayAnimations(true))
                    .setUri(Uri.parse(bottomUrl)).build());
        } else {
            layerBottom.setImageURI(Uri.parse(bottomUrl));
        }

        String centerUrl = ((LiveEntrance) this.banners.get(position).getLiveEntrance().get(1)).getPic();
        layerCenter.setImageURI(Uri.parse(centerUrl));

        if (!CollectionUtil.isEmpty(banner.getMarquee())) {
            // Appends one entry such as "A 打赏了 B 5元" per tip record, followed by four spaces to
            // separate entries while the text scrolls.
            StringBuffer buffer = new StringBuffer();
            for (MarqueeItem item : banner.getMarquee()) {
                buffer.append(item.getUserName() + " 打赏了 " + item.getReceiver().getUserName() + " " + item.getAmountYuan() + "元" + "    ");
            }
            tvMarquee.setText(buffer.toString());
            icoMarquee.setVisibility(View.VISIBLE);
            tvMarquee.setVisibility(View.VISIBLE);
        } else {
            icoMarquee.setVisibility(View.GONE);
            tvMarquee.setVisibility(View.GONE);
            // The text is cleared as well as hidden because this view object may still hold
            // marquee text from an earlier fill.
            tvMarquee.setText("");
        }

        view.setOnClickListener(new BannerClickListener(DynamicBannerAdapter.this, banner));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

}
