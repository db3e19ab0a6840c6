/*
 * Feeds marquee entries to a MySwitcherView. getCount gives the list size, or zero for a null
 * list. getViewFactory returns a MarqueeViewFactory tied to this adapter and the parent. bindView
 * fills one switcher child for an entry: a resized avatar, a description built as HTML around the
 * title, and a MarqueeItemClickListener for the item. The static getInflater hands the private
 * inflater to callers that hold an adapter.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.MySwitcherView;

import java.util.List;

import unnamed.ImageUrlUtils;
import unnamed.HomeData;
import unnamed.DensityUtils;
import unnamed.HtmlUtils;
import unnamed.MarqueeViewFactory;
import unnamed.MarqueeItemClickListener;

public class HomeItemMarqueeSwitcherViewAdapter implements MySwitcherView.SwitcherAdapter {
    private List<HomeData.MarqueeItem> items;
    private LayoutInflater inflater;

    public static LayoutInflater getInflater(HomeItemMarqueeSwitcherViewAdapter adapter) {
        return adapter.inflater;
    }

    public HomeItemMarqueeSwitcherViewAdapter(Context context, List<HomeData.MarqueeItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public ViewSwitcher.ViewFactory getViewFactory(final ViewGroup parent) {
        return new MarqueeViewFactory(this, parent);
    }

    @Override
    public void bindView(int index, final View switcher) {
        // index must lie in 0..getCount()-1; with a null list this line throws, even though
        // getCount reports zero.
        final HomeData.MarqueeItem item = this.items.get(index);
        SimpleDraweeView avatar = (SimpleDraweeView) switcher.findViewById(R.id.image_avatar);
        TextView desc = (TextView) switcher.findViewById(R.id.tv_item_title_desc);
        // Requests the avatar at 30dp converted to pixels; an empty resulting url hides the avatar
        // view instead of loading it.
        String imageUrl = ImageUrlUtils.resizeUrl(item.getUserAvatar(), DensityUtils.dp2px(30.0F));
        if (!TextUtils.isEmpty(imageUrl)) {
            avatar.setVisibility(View.VISIBLE);
            avatar.setImageURI(Uri.parse(imageUrl));
        } else {
            avatar.setVisibility(View.GONE);
        }
        // With an empty title the description text is not touched, so it keeps whatever text it
        // already showed.
        if (!TextUtils.isEmpty(item.getTitle())) {
            String descHtml = "发布了\"<i>" + item.getTitle() + "</i>\"服务";
            // The title is wrapped in italic tags inside the fixed text; the span color 0xFFFF5E45
            // has alpha FF, so it is fully opaque.
            desc.setText(HtmlUtils.fromHtml(descHtml, new ItemSpan(0xFFFF5E45)));
        }
        switcher.setOnClickListener(new MarqueeItemClickListener(this, item));
    }

    /**
     * Inner class; it keeps the ForegroundColorSpan color and also underlines the span, with the
     * underline set after super applies the color.
     */
    public class ItemSpan extends ForegroundColorSpan {
        public ItemSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }
}
