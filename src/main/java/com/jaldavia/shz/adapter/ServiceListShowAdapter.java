/*
 * Feeds a list of ServiceItem rows to an AdapterView and chooses, per item, between a hint row and
 * a full service card. getView reads the item's type. Positive types go through bindLocationView,
 * which supplies a hint layout whose LocationViewHolder sits under a keyed tag. Other types go
 * through getOrCreateServiceView, which inflates the card, binds a ViewHolder and measures the
 * shared columnWidth; getView then fills images, support icons, price, sell count, star bar and
 * counters, and attaches click listeners. The services list is shared state, replaced by
 * setServices or extended by addServices.
 */
package com.jaldavia.shz.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterListener;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.ImageGridAdapter;
import unnamed.ImageItemClickListener;
import unnamed.ImageUrlUtil;
import unnamed.ServiceClickListener;
import unnamed.ServiceItem;

public class ServiceListShowAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ServicesAdapter";
    /**
     * Keys for View.setTag(int, Object). locationTagKey marks a view as a hint row and
     * holderTagKey carries its LocationViewHolder. The two keys differ from each other and leave
     * the plain tag free for the card ViewHolder.
     */
    int locationTagKey = 1 << 26;
    int holderTagKey = 1 << 27;

    /**
     * Marker stored under locationTagKey; bindLocationView compares a recycled view's keyed tag
     * against this string.
     */
    String errorTag = "error";
    LayoutInflater inflater;
    public List<ServiceItem> services;
    Context context;

    private int selectedPosition;
    AdapterListener listener;
    private boolean hideUserGroup;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Pixel width of one image grid column. It is computed when a card view is inflated and passed
     * to each ImageGridAdapter, and it stays 0 until the first card is created.
     */
    int columnWidth;


    public void setHideUserGroup(boolean hideUserGroup) {
        this.hideUserGroup = hideUserGroup;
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

    /**
     * Holds a card's child views. The constructor fills every annotated field from root, and
     * getOrCreateServiceView stores the holder as the root's plain tag.
     */
    public static class ViewHolder {
        @Bind(R.id.textTitle)
        TextView tag;
        @Bind(R.id.contentView)
        TextView contentView;
        @Bind(R.id.imageSingle)
        SimpleDraweeView imageSingle;
        @Bind(R.id.imageListView)
        GridView imageListView;
        @Bind(R.id.serviceSellCount)
        TextView serviceSellCount;
        @Bind(R.id.starIconGroup)
        ViewGroup starGroup;
        @Bind(R.id.pointSupport)
        IconTextView pointSupport;
        @Bind(R.id.redPackSupport)
        IconTextView redPackSupport;
        @Bind(R.id.promotionTag)
        TextView promotionTag;
        @Bind(R.id.promotionPriceView)
        TextView promotionPriceView;
        @Bind(R.id.likeCountView)
        TextView likeCountView;
        @Bind(R.id.replyCountView)
        TextView replyCountView;
        @Bind(R.id.broseCountView)
        TextView broseCountView;
        @Bind(R.id.userGroup)
        View userGroup;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    public ServiceListShowAdapter(Context context, List<ServiceItem> services) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.services = services;
        this.context = context;
    }

    public void addServices(ArrayList<ServiceItem> services) {
        // Appends to whichever list was last given to the constructor or setServices, so that list
        // must support addAll.
        this.services.addAll(services);
    }

    public void setServices(ArrayList<ServiceItem> services) {
        // Keeps the caller's list by reference, so later changes to that list show up in getCount
        // and getView.
        this.services = services;
    }


    @Override
    public int getViewTypeCount() {
        // Two kinds of row are declared: hint rows and service cards.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return getService(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public ServiceItem getService(int position) {
        return services.get(position);
    }

    /**
     * Views of a hint row. bindLocationView stores this holder under holderTagKey and getView
     * reads it back.
     */
    static class LocationViewHolder {
        View rootView;
        TextView hintLabel;
        View noDataIcon;
        View locationTip;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ServiceItem service = services.get(position);
        View itemView = null;
        // A positive type marks a hint row. Type 1 shows the location tip, type 2 shows the
        // no-data icon, and any other positive type, such as 3, hides both while still showing the
        // description.
        if (service.getType() > 0) {
            itemView = bindLocationView(convertView);
            LocationViewHolder tagView = (LocationViewHolder) itemView.getTag(holderTagKey);
            tagView.hintLabel.setText(service.getDesc());
            if (service.getType() == 1) {
                tagView.locationTip.setVisibility(View.VISIBLE);
            } else {
                tagView.locationTip.setVisibility(View.GONE);
            }
            if (service.getType() == 2) {
                tagView.noDataIcon.setVisibility(View.VISIBLE);
            } else {
                tagView.noDataIcon.setVisibility(View.GONE);
            }
        } else {
            itemView = getOrCreateServiceView(convertView, parent);
            ViewHolder holder = (ViewHolder) itemView.getTag();
            if (hideUserGroup) {
                holder.userGroup.setVisibility(View.GONE);
            }

            // With no images, both image views are hidden. Exactly one image shows the single
            // image view, and two or more show the grid.
            if (CollectionUtils.isEmpty(service.getImages())) {
                holder.imageListView.setVisibility(View.GONE);
                holder.imageSingle.setVisibility(View.GONE);
            } else {
                boolean isSinglePic = service.getImages().size() == 1;
                if (isSinglePic) {
                    ViewGroup.LayoutParams params = holder.imageSingle.getLayoutParams();
                    // The layout width of imageSingle is passed to ImageUrlUtil along with the
                    // first image to build the URL for this view.
                    String url = ImageUrlUtil.getImageUrl(service.getImages().get(0), params.width);
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        holder.imageSingle.setImageURI(null);
                    } else {
                        holder.imageSingle.setImageURI(uri);
                    }
                    holder.imageListView.setVisibility(View.GONE);
                    holder.imageSingle.setVisibility(View.VISIBLE);
                } else {
                    // At most three thumbnails go to the grid, but the full image count is passed
                    // too. For five images, the adapter gets the first three URLs and the number
                    // 5.
                    int maxShowCount = 3;
                    int showCount = Math.min(maxShowCount, service.getImages().size());
                    ArrayList<String> imageList = new ArrayList<>();
                    // The subList is copied into a new ArrayList, so the grid adapter holds its
                    // own list rather than a view backed by the item's images.
                    imageList.addAll(service.getImages().subList(0, showCount));
                    ImageGridAdapter adapter = new ImageGridAdapter(context, imageList, columnWidth, service.getImages().size());
                    holder.imageListView.setAdapter(adapter);
                    holder.imageListView.setVisibility(View.VISIBLE);
                    holder.imageSingle.setVisibility(View.GONE);
                }
            }

            // The point icon shows only for a value of exactly 1; any other value hides it.
            boolean isPointSupport = service.getPointSupport() == 1;
            holder.pointSupport.setVisibility(isPointSupport ? View.VISIBLE : View.GONE);
            holder.redPackSupport.setVisibility(service.isRedpackSupport() ? View.VISIBLE : View.GONE);
            // An empty promotion price shows the regular price with the promotion tag hidden.
            // Otherwise the promotion price takes its place and the tag is shown.
            if (TextUtils.isEmpty(service.getPromotionPrice())) {
                holder.promotionTag.setVisibility(View.GONE);
                holder.promotionPriceView.setText(service.getPrice());
            } else {
                holder.promotionTag.setVisibility(View.VISIBLE);
                holder.promotionPriceView.setText(service.getPromotionPrice());
            }

            holder.tag.setText(context.getResources().getString(R.string.label_i_can) + service.getTag());
            holder.contentView.setText(service.getContent());

            // A missing sell count is written back into the item as "0", so the formatted text and
            // the span bounds below always have a count to measure.
            if (TextUtils.isEmpty(service.getSellCount())) {
                service.setSellCount("0");
            }
            Spannable sell = new SpannableString(String.format("[已售%s]", service.getSellCount()));
            // Only the count is bold. The span starts after the three-character prefix and ends
            // after the count, so a count of "12" gives a span from 3 to 5 in a string of length
            // 6.
            sell.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), "[已售".length(), ("[已售".length() + service.getSellCount().length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.serviceSellCount.setVisibility(View.VISIBLE);
            holder.serviceSellCount.setText(sell);

            // Cleared first because a recycled card would otherwise keep the star layouts added on
            // earlier binds.
            holder.starGroup.removeAllViews();
            View starViews = inflater.inflate(R.layout.activity_sku_service_detail_stars, null);
            View starIcons = starViews.findViewById(R.id.star_red_group);
            // The red star strip is cut to grade/5 of a 100 dp width. If 100 dp comes to 300 px, a
            // grade of 4 gives 240 px and a grade of 2.5 gives 150 px.
            int iconWidth = (int) AppConfig.dpToPx(100, context);
            ViewGroup.LayoutParams lp = starIcons.getLayoutParams();
            lp.width = (int) (iconWidth * (service.getGrade() / 5d));
            holder.starGroup.addView(starViews);

            holder.likeCountView.setText(service.getLikeCount());
            // Appending an empty string turns the count into a CharSequence; a bare int passed to
            // setText would be read as a string resource id.
            holder.replyCountView.setText(service.getMessageCount() + "");
            holder.broseCountView.setText(service.getViewCount());

            // Listeners are rebuilt on every bind, so a recycled view reports the current position
            // and item id.
            bindClickListeners(itemView, position, service.getItemId(), holder);

        }

        return itemView;
    }

    /**
     * Reuses convertView only when it has a non-null plain tag and its locationTagKey tag equals
     * errorTag. Otherwise it inflates a new hint layout, marks it with errorTag and attaches a
     * fresh LocationViewHolder.
     */
    private View bindLocationView(View convertView) {
        if (convertView != null && convertView.getTag() != null && ((String) convertView.getTag(locationTagKey)) != null
                && errorTag.equals((String) convertView.getTag(locationTagKey))) {
            return convertView;
        } else {
            // Inflated with no parent, so the list does not supply layout parameters for the
            // layout's root.
            convertView = inflater.inflate(R.layout.location_error_view, null);
            convertView.setTag(locationTagKey, errorTag);
            LocationViewHolder tagView = new LocationViewHolder();
            tagView.rootView = convertView.findViewById(R.id.root_view);
            tagView.hintLabel = (TextView) convertView.findViewById(R.id.nearbyHintLabel);
            tagView.locationTip = convertView.findViewById(R.id.locationTip);
            tagView.noDataIcon = convertView.findViewById(R.id.no_data_icon);
            convertView.setTag(holderTagKey, tagView);
            return convertView;
        }
    }

    private void bindClickListeners(View itemView, int position, String serviceId, ViewHolder holder) {
        // A row click goes to ServiceClickListener with the adapter, position and item id. A tap
        // on a grid image goes to ImageItemClickListener with the adapter and item id.
        itemView.setOnClickListener(new ServiceClickListener(this, position, serviceId));
        holder.imageListView.setOnItemClickListener(new ImageItemClickListener(this, serviceId));
    }

    private View getOrCreateServiceView(View convertView, ViewGroup parent) {
        View itemView = convertView;

        // A new card gets its holder bound, the column width measured from the display and the
        // holder stored as the plain tag. Context must be an Activity here, or the cast fails.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_service, parent, false);
            ViewHolder holder = new ViewHolder(itemView);

            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // 屏幕宽度减去边距后三等分
            this.columnWidth = (int) ((int) ((int) (size.x - AppConfig.dpToPx(10.0f, context) * 2.0f)
                    - AppConfig.dpToPx(2.0f, context) * 2.0f) - AppConfig.dpToPx(2.0f, context) * 2.0f) / 3;
            holder.imageListView.setColumnWidth(columnWidth);

            itemView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) itemView.getTag();
            // A recycled view with no holder in its plain tag, such as a hint row, is dropped, and
            // a new card is built by calling this method again with no convertView.
            if (holder == null) {
                itemView = getOrCreateServiceView(null, parent);
            }
        }
        return itemView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Callback shape for a row click, carrying the clicked view, its position and the item id.
     */
    public interface OnServiceClickListener {
        void onItemClick(View view, int position, String itemId);
    }

}
