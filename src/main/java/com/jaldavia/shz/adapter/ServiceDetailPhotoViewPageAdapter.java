/*
 * Builds one SimpleDraweeView per page from a list of image addresses, adds it to the pager at
 * full size, and forwards taps with the page index to an optional PhotoClickCallback. The view
 * itself is the key returned from instantiateItem, which is why isViewFromObject compares by
 * identity and destroyItem can remove it directly.
 */
package com.jaldavia.shz.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The service detail's photo pager: one full-width photo per page; a tap goes to the callback.
 */
public class ServiceDetailPhotoViewPageAdapter extends PagerAdapter {

    /**
     * Told which page was tapped.
     */
    public interface PhotoClickCallback {
        void onPhotoClick(int position);
    }

    private final Context context;
    private final List<String> images;
    /**
     * May be null; it is read at tap time, so a callback set after pages exist still receives
     * their taps.
     */
    private PhotoClickCallback photoClickCallback;

    public ServiceDetailPhotoViewPageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    public void setPhotoClickCallback(PhotoClickCallback callback) {
        this.photoClickCallback = callback;
    }

    /** The description page's name for setPhotoClickCallback. */
    public void setOnPhotoClickListener(PhotoClickCallback callback) {
        setPhotoClickCallback(callback);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView photo = new SimpleDraweeView(context);
        photo.setImageURI(Uri.parse(images.get(position)));
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickCallback != null) {
                    // position is the one captured when the page was built, e.g. a tap on the
                    // third image reports 2.
                    photoClickCallback.onPhotoClick(position);
                }
            }
        });
        // -1, -1 are MATCH_PARENT for width and height, so the photo fills the page.
        container.addView(photo, -1, -1);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
