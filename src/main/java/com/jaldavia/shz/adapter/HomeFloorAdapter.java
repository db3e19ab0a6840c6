/*
 * Shows home-page floors as list rows, each built from a list of six FloorItems. ViewHolder binds
 * the six SimpleDraweeViews of item_home_floor with Butter Knife and collects them in an array.
 * onBindViewHolder then walks that array by index, setting each image from the item's pic and
 * attaching a FloorItemClickListener built from this adapter and the item's url.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.HomeData;
import unnamed.FloorItemClickListener;

public class HomeFloorAdapter extends BaseListAdapter<List<HomeData.FloorItem>> {
    /**
     * 此处的items为二维列表，每项固定包含六张图片
     */
    public HomeFloorAdapter(Context context, List<List<HomeData.FloorItem>> items) {
        super(context, items);
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so this call creates no layout params from a parent for the
        // row's root view.
        return new ViewHolder(inflater.inflate(R.layout.item_home_floor, null, false));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        List<HomeData.FloorItem> item = (List<HomeData.FloorItem>) getItem(position);
        // A row that is empty or does not hold exactly six items leaves all six views as they
        // already were.
        if (CollectionUtils.isNotEmpty(item) && item.size() == 6) {
            for (int i = 0; i < 6; i++) {
                // The url is read inside the loop, so each listener carries the url of its own
                // item; for example, image 3 opens item 3's url.
                String mUrl = item.get(i).getUrl();
                h.images[i].setImageURI(item.get(i).getPic());
                h.images[i].setOnClickListener(new FloorItemClickListener(this, mUrl));
            }
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.home_floor_0)
        public SimpleDraweeView image0;
        @BindView(R.id.home_floor_1)
        public SimpleDraweeView image1;
        @BindView(R.id.home_floor_2)
        public SimpleDraweeView image2;
        @BindView(R.id.home_floor_3)
        public SimpleDraweeView image3;
        @BindView(R.id.home_floor_4)
        public SimpleDraweeView image4;
        @BindView(R.id.home_floor_5)
        public SimpleDraweeView image5;

        SimpleDraweeView[] images;

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, because the image fields are null until then;
            // index i holds home_floor_i, which is the order onBindViewHolder fills.
            images = new SimpleDraweeView[6];
            images[0] = image0;
            images[1] = image1;
            images[2] = image2;
            images[3] = image3;
            images[4] = image4;
            images[5] = image5;
        }
    }
}
