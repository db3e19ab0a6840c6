/*
 * Binds a list of ItemSummary to two row types: service rows, inflated from item_service and
 * recycled through a ViewHolder, and banner rows built from an item's ad list. Click listeners
 * receive the adapter and the row position, so the item they act on is the one at that position in
 * itemList when clicked. A banner row hands one BannerHolder, filled with one image view per ad,
 * to the pager's adapter, its page listener and each image's click listener.
 */
package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import butterknife.ButterKnife;
import unnamed.BannerPageChangeListener;
import unnamed.ItemSummary;
import unnamed.ServiceBannerPagerAdapter;
import unnamed.ServiceInfoClickListener;
import unnamed.ServiceProfileClickListener;
import unnamed.ServiceUserItemClickListener;
import unnamed.ServiceWebClickListener;
import unnamed.UserAvatarAdapter;

/**
 * The list of services: each row shows the provider, the service's title, its text and price, and
 * the users who viewed it; the provider opens their page. An item holding only an ad list (the
 * home lists put one first) is a banner of the ads, each opening its page.
 */
public class ServicesAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied, so the caller's list and the adapter's are the same object
     * and changes to either appear at the next redraw.
     */
    public List<ItemSummary> itemList;
    private final LayoutInflater inflater;
    /** Told when a banner is dragged (2) and when it settles (1); none is set by default. */
    public Handler handler;

    public ServicesAdapter(Activity activity, List itemList) {
        this.inflater = activity.getLayoutInflater();
        this.itemList = itemList;
    }

    /**
     * Appends a further page of items.
     */
    public void addItems(List items) {
        // Adds to the shared list only; the caller must call notifyDataSetChanged for the list
        // view to show the new rows.
        itemList.addAll(items);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list view keep service rows and banner rows in separate recycle pools,
        // so a banner view is not handed to the service-row branch as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with any non-null ad list, even an empty one, is a banner (type 1); all others
        // are service rows (type 0).
        return itemList.get(position).getAdList() != null ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // Banner rows ignore convertView and are inflated and filled fresh on every call.
            return bannerView(itemList.get(position), parent);
        }
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_service, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ItemSummary item = itemList.get(position);
        holder.userName.setText(item.getUserName());
        holder.tag.setText(item.getUserTag());
        holder.content.setText(item.getContent());
        holder.price.setText(item.getPrice());
        // Listeners are replaced on every bind so a recycled row never reports the position it
        // showed before.
        holder.cellServiceInfo.setOnClickListener(new ServiceInfoClickListener(this, position));
        holder.cellServiceUser.setOnClickListener(new ServiceProfileClickListener(this, position));
        // A null or empty viewer list hides the viewer cell, which also hides what a recycled row
        // showed for an earlier item.
        boolean viewed = item.getViewUsers() != null && !item.getViewUsers().isEmpty();
        holder.cellViewUsers.setVisibility(viewed ? View.VISIBLE : View.GONE);
        if (viewed) {
            // The grid gets a new adapter per bind, holding this item's viewer list.
            holder.gridViewUsers.setAdapter(new UserAvatarAdapter(inflater.getContext(), item.getViewUsers()));
            holder.gridViewUsers.setOnItemClickListener(new ServiceUserItemClickListener(this, position));
        }
        return view;
    }

    /** The ads of an ad item as pages of a banner. */
    private View bannerView(ItemSummary item, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_service_banner, parent, false);
        // The holder's image array is sized to the ad list, so the loop below fills exactly one
        // view per ad, e.g. three ads give pages 0 to 2.
        BannerHolder holder = new BannerHolder(this, item.getAdList());
        for (int i = 0; i < holder.imageViews.length; i++) {
            JSONObject banner = item.getAdList().getJSONObject(i);
            SimpleDraweeView image = new SimpleDraweeView(inflater.getContext());
            image.setImageURI(Uri.parse(String.valueOf(banner.getString("image"))));
            // Each ad's click listener gets the shared holder and that ad's own JSON object.
            image.setOnClickListener(new ServiceWebClickListener(holder, banner));
            holder.imageViews[i] = image;
        }
        ViewPager pager = (ViewPager) view.findViewById(R.id.bannerPager);
        pager.setAdapter(new ServiceBannerPagerAdapter(holder));
        pager.addOnPageChangeListener(new BannerPageChangeListener(holder));
        // Tagged so code holding the row view can reach its BannerHolder.
        view.setTag(holder);
        return view;
    }

    /**
     * The banner row of an ad item: its ads and one picture per ad.
     */
    public static class BannerHolder {
        public final ServicesAdapter adapter;
        private final List<Object> banners;
        private final ImageView[] imageViews;

        BannerHolder(ServicesAdapter adapter, List<Object> banners) {
            this.adapter = adapter;
            this.banners = banners;
            this.imageViews = new ImageView[banners.size()];
        }

        /**
         * Static accessors give code outside the holder read access to its private ad list and
         * image array.
         */
        public static List<Object> getBanners(BannerHolder holder) {
            return holder.banners;
        }

        public static ImageView[] getImageViews(BannerHolder holder) {
            return holder.imageViews;
        }
    }

    /**
     * The views of one service row, bound by ServicesAdapter$ViewHolder$$ViewBinder.
     */
    public static class ViewHolder {
        public ImageView userAvatar;
        public TextView userName;
        public TextView tag;
        public TextView textStatus;
        public TextView content;
        public TextView price;
        public TextView textViewCount;
        public TextView btnFavIcon;
        public TextView btnFavLabel;
        public TextView btnReplyIcon;
        public TextView btnReplyLabel;
        public TextView btnShareIcon;
        public TextView iconGender;
        public View buttonChat;
        public View imageList;
        public ImageView imageSingle;
        public View cellFav;
        public View cellReply;
        public View cellShare;
        public GridView gridViewUsers;
        public View cellViewUsers;
        public View buttonSeeAD;
        public View cellServiceInfo;
        public View cellServiceUser;
        public ImageView imageAD;
        public View zmGroup;
        public TextView zmValue;
        public TextView pointSupport;
    }
}
