/*
 * Shows a grid of picked images, each with a remove button, followed by a plus cell while fewer
 * than the maximum are present. canAdd decides whether that extra cell exists and is recomputed
 * from the shared list whenever notifyDataSetChanged runs, so callers that change the list must
 * call it before the grid redraws. Clicks on plus and remove are forwarded with the cell position
 * to listeners the caller sets. Each cell loads its image by URL or local file path through Glide.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldavia.shz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PublishGridAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference. The caller adds and removes paths here and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<String> mImages;
    LayoutInflater mInflater;
    private Context mContext;
    private static final int TYPE_COUNT = 2;

    /**
     * Upper bound on images. Once the list holds this many or more, the plus cell disappears.
     */
    private int maxLength;
    private boolean canAdd = false;

    /**
     * Values stored under the tag's type key, so a recycled cell is reused only for the same kind
     * of cell.
     */
    private static final int VIEW_TYPE_BUTTON = 1;
    private static final int VIEW_TYPE_IMAGE = 2;

    private OnClickListener mOnClickPlusListener;
    private OnClickListener mOnClickRemoveListener;

    /**
     * Reports the clicked view and adapter position. For the plus cell, the position equals the
     * image count.
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Example: max 9 with 3 images gives canAdd true and a count of 4. With 9 images the count is
     * 9 and no plus cell is shown.
     */
    private void checkCanAddItem() {
        this.canAdd = this.mImages.size() < this.maxLength;
    }

    public void setOnClickPlusListener(OnClickListener listener) {
        mOnClickPlusListener = listener;
    }

    public void setOnClickRemoveListener(OnClickListener listener) {
        mOnClickRemoveListener = listener;
    }

    public PublishGridAdapter(Context c, ArrayList<String> images, int max) {
        mContext = c;
        mImages = images;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        maxLength = max;
        checkCanAddItem();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }
    @Override
    public int getCount() {
        if (canAdd) {
            return mImages.size() + 1;
        }else {
            return mImages.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Refreshing canAdd first keeps getCount and the plus-cell test in getView consistent with the
     * list's current size.
     */
    @Override
    public void notifyDataSetChanged() {
        checkCanAddItem();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;

        // the plus button occupies the cell after the last image
        if (canAdd && i == this.mImages.size()) {
            v = genPlusButtonView(convertView, viewGroup);

            HashMap tag = (HashMap) v.getTag();
            ButtonHolder buttonHolder = (ButtonHolder) tag.get("holder");
            // Listeners are reassigned on every bind because a recycled cell keeps its previous
            // one. The captured position i is what the caller receives.
            buttonHolder.button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickPlusListener != null) {
                        mOnClickPlusListener.onClick(view, i);
                    }
                }
            });

        }else {
            v = genImageView(convertView, viewGroup);

            HashMap tag = (HashMap) v.getTag();
            ImageHolder imageHolder = (ImageHolder) tag.get("holder");
            imageHolder.button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (mOnClickRemoveListener != null) {
                        mOnClickRemoveListener.onClick(view, i);
                    }
                }
            });

            String path = this.mImages.get(i);
            imageHolder.image.getLayoutParams();

            Uri uri;

            if (path.matches("https?://.*")) {
                uri = Uri.parse(path);
            }else {
                uri = Uri.fromFile(new File(path));
            }

            Glide.with(mContext)
                    .load(uri)
                    .centerCrop()
                    .into(imageHolder.image);
        }
        return v;
    }

    /**
     * Inflates the plus cell, or reuses convertView only when its tag type is VIEW_TYPE_BUTTON.
     * Any other recycled cell is dropped in favour of a fresh inflate.
     */
    private View genPlusButtonView(View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.publish_plus_button, viewGroup, false);

            ButtonHolder holder = new ButtonHolder();
            holder.button = (Button) v.findViewById(R.id.plusButton);

            HashMap tag = new HashMap();
            tag.put("type", VIEW_TYPE_BUTTON);
            tag.put("holder", holder);
            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            // The Integer stored in the tag is unboxed here. Every tag this adapter builds carries
            // one.
            int type = (int) tag.get("type");
            if (type != VIEW_TYPE_BUTTON) {
                return genPlusButtonView(null, viewGroup);
            }
        }
        return v;
    }

    /**
     * Follows the same reuse rule for image cells, which hold the thumbnail and its remove button.
     */
    private View genImageView(View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.publish_grid_item_image, viewGroup, false);

            ImageHolder holder = new ImageHolder();
            holder.image = (ImageView) v.findViewById(R.id.serviceGridImage);
            holder.button = (Button) v.findViewById(R.id.removeImage);

            HashMap tag = new HashMap();
            tag.put("type", VIEW_TYPE_IMAGE);
            tag.put("holder", holder);
            v.setTag(tag);

        } else {
            HashMap tag = (HashMap) v.getTag();
            int type = (int) tag.get("type");
            if (type != VIEW_TYPE_IMAGE) {
                return genImageView(null, viewGroup);
            }
        }

        return v;
    }


    static class ButtonHolder {
        public Button button;
    }

    static class ImageHolder {
        public ImageView image;
        public Button button;
    }
}
