/*
 * Shows each entry of a shared UserImage list as an 80dp-tall image cell, drawing an add-picture
 * placeholder for null entries and marking one chosen cell as selected. Cells are recycled through
 * convertView, so every bind resets both the image and the selected state.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.UserImage;

/**
 * The pictures on a user's page; a null entry is an empty slot to add a picture to.
 */
public class ProfilePhotoAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserImage> photos;
    /**
     * Index of the cell drawn as selected; -1 matches no position, so nothing is selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ProfilePhotoAdapter(Context context, List<UserImage> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every visible cell is what moves the selected state from the old cell to the
        // new one.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view = (SimpleDraweeView) convertView;
        if (view == null) {
            view = new SimpleDraweeView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(80)));
        }
        UserImage image = photos.get(position);
        if (image == null) {
            // The URI is cleared first so a recycled cell that showed a photo does not load it
            // again over the placeholder.
            view.setImageURI((Uri) null);
            view.setImageResource(R.drawable.profile_photo_add);
        } else {
            view.setImageURI(Uri.parse(image.getUri()));
        }
        // Set on every bind, because a recycled cell may still carry the selected state of the
        // position it showed before.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
