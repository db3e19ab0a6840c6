/*
 * Shows one service photo per row of the album popup, loaded from its URL string.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The album popup's rows: one photo of the service each.
 */
public class PopupPhotoAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> images;

    public PopupPhotoAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is already a SimpleDraweeView. Any other view is
        // replaced by a new one.
        SimpleDraweeView photo = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
        // Each photo fills the row's width (-1 is MATCH_PARENT) at a fixed height of 480 pixels.
        photo.setLayoutParams(new AbsListView.LayoutParams(-1, 480));
        photo.setImageURI(Uri.parse(images.get(position)));
        return photo;
    }
}
