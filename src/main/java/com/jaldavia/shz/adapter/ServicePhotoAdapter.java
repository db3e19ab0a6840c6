/*
 * Shows a list of photo URLs in a RecyclerView, one SimpleDraweeView per item. onCreateViewHolder
 * inflates the photo layout and lets ButterKnife bind its view. onBindViewHolder loads the URL at
 * the position, sized by the view's layout height, and attaches a PhotoClickListener built with
 * this adapter. The URL list is held by reference, and its size is the item count.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.List;

import unnamed.ImageUrlUtil;
import unnamed.PhotoClickListener;

public class ServicePhotoAdapter extends RecyclerView.Adapter {

    public OnPhotoClickListener listener;
    LayoutInflater inflater;
    Context context;
    List<String> photoUrls;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public ServicePhotoAdapter(Context context, List<String> photoUrls) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.photoUrls = photoUrls;
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_service_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        return holder;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.photo)
        SimpleDraweeView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The photo view's layout height is passed to ImageUrlUtil with the stored URL, so the request
     * follows the size set in the layout. A new click listener is attached on every bind because
     * holders are reused.
     */
    public void bindPhoto(PhotoViewHolder vh, int position) {
        Uri uri = Uri.parse(ImageUrlUtil.getImageUrl(photoUrls.get(position), vh.photo.getLayoutParams().height));
        vh.photo.setImageURI(uri);
        vh.photo.setOnClickListener(new PhotoClickListener(this));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
