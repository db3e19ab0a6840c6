/*
 * Fills a two-column card feed: each card gets an image sized to half the screen width, a
 * nickname, a view count, a gender icon, an avatar and a coloured bottom strip. Image height comes
 * from the item's own width and height through computeImageHeight. Both the image and avatar URLs
 * are built by ImageUrlUtil for the pixel size being drawn. Rows are recycled through a holder
 * stored in the view tag, and setItems swaps the backing list that getCount, getItem and getView
 * read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.util.List;

public class DiscoverAdapter extends BaseAdapter {

    private List<DiscoverItem> items;
    private Context mContext;
    private LayoutInflater inflater;

    private final int imageWidth;

    public DiscoverAdapter(Context context, List<DiscoverItem> items) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.items = items;
        // Half the screen width minus three item margins, e.g. a 1080 px screen with a 10 px
        // margin gives 540 - 30 = 510 px.
        this.imageWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2
                - mContext.getResources().getDimensionPixelSize(R.dimen.discover_item_margin) * 3;
    }

    public void setItems(List<DiscoverItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoverItem item = items.get(position);
        DiscoverCardHolder holder;
        // A recycled view without a holder tag is treated as new and inflated again, so the cast
        // in the else branch only ever sees a tagged view.
        if (convertView == null || convertView.getTag() == null) {
            holder = new DiscoverCardHolder();
            convertView = inflater.inflate(R.layout.discover_card_item, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.image = (ImageView) convertView.findViewById(R.id.discover_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.discover_title);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.view_count);
            holder.genderView = (TextView) convertView.findViewById(R.id.gender);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverCardHolder) convertView.getTag();
        }
        // image height for every cardview
        int imageHeight = computeImageHeight(item.getWidth(), item.getHeight());
        // Width and height are set on every bind because a recycled card may still carry the
        // previous item's size.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = imageHeight;
        params.width = imageWidth;
        holder.image.setLayoutParams(params);
        // The image URL is requested at the height actually displayed.
        String image = ImageUrlUtil.getImageUrl(item.getImage(), imageHeight);
        holder.image.setImageURI(Uri.parse(image));
        holder.titleView.setText(item.getNick());
        holder.viewCountView.setText(String.valueOf(item.getViewCount()));
        // opus id
        holder.avatar.setTag(item.getOpusId());
        // Gender is compared with the localized man and woman strings; any other value, null
        // included, hides the icon instead of leaving a recycled one visible.
        if (mContext.getString(R.string.gender_man).equals(item.getGender())) {
            holder.genderView.setVisibility(View.VISIBLE);
            holder.genderView.setText(R.string.icon_gender_m);
            holder.genderView.setTextColor(mContext.getResources().getColor(R.color.brand_i));
        } else if (mContext.getString(R.string.gender_women).equals(item.getGender())) {
            holder.genderView.setVisibility(View.VISIBLE);
            holder.genderView.setText(R.string.icon_gender_f);
            holder.genderView.setTextColor(mContext.getResources().getColor(R.color.brand_b));
        } else {
            holder.genderView.setVisibility(View.GONE);
        }
        String avatarUrl = ImageUrlUtil.getImageUrl(item.getAvatar(), mContext.getResources().getDimensionPixelSize(R.dimen.discover_avatar_size));
        // With no avatar URL, a default avatar chosen from the user id and gender is shown.
        if (TextUtils.isEmpty(avatarUrl)) {
            Uri uri = ImageUrlUtil.getDefaultAvatar(mContext, String.valueOf(item.getUserId()), item.getGender());
            holder.avatar.setImageURI(uri);
        } else {
            holder.avatar.setImageURI(Uri.parse(avatarUrl));
        }

        // The bottom layout's background must be a GradientDrawable or the cast throws.
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on anything else.
        GradientDrawable bottomDraw = (GradientDrawable) holder.bottomLayout.getBackground();
        bottomDraw.setColor(Color.parseColor(item.getBottomColor()));
        return convertView;
    }

    /**
     * card view image type item, width is half of screen
     */
    private int computeImageHeight(int w, int h) {
        // Scales the source height by the same factor that fits the source width into imageWidth,
        // but never above the source height, so images are never enlarged. With imageWidth 500, a
        // 1000x800 image gives ratio 2 and height 400, while a 250x300 image would give 600 and
        // returns 300. A zero width makes the ratio 0, and the float division then yields
        // Infinity, which casts to Integer.MAX_VALUE and returns h.
        float ratio = (float) w / imageWidth;
        int afterZoomHeight = (int) (h / ratio);
        if (afterZoomHeight > h) {
            return h;
        }
        return afterZoomHeight;
    }

    public static class DiscoverCardHolder {

        ImageView image;
        ImageView avatar;
        TextView titleView;
        TextView viewCountView;
        TextView genderView;
        //render bottom color
        LinearLayout bottomLayout;
    }

}
