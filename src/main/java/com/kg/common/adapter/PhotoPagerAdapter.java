/*
 * Builds one SimpleDraweeView page per photo address, added at full size and used as its own key,
 * with click and long-click routed to optional listeners read at event time. Saving runs apart
 * from paging: downloadPhoto picks the address by position, and savePhoto fetches it with OkHttp
 * on a new thread, writes it under the public pictures folder and shows the result in a toast on
 * the UI thread.
 */
package com.kg.common.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.cso;

/**
 * The image browser's pages: one photo per page. A tap goes to the tap listener (a plain view
 * reports no tap point, so x and y are 0), a long press to the long-press listener with the url.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Told the url of the photo held down.
     */
    public interface OnPhotoLongPressListener {
        void onPhotoLongPress(String url);
    }

    private final Activity activity;
    private final List<String> photos;
    /**
     * Optional; while null, taps do nothing.
     */
    private cso.d onPhotoTapListener;
    private OnPhotoLongPressListener onPhotoLongPressListener;

    public PhotoPagerAdapter(Activity activity, List<String> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void setOnPhotoTapListener(cso.d listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnPhotoLongPressListener(OnPhotoLongPressListener listener) {
        this.onPhotoLongPressListener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView photo = new SimpleDraweeView(activity);
        photo.setImageURI(Uri.parse(photos.get(position)));
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.a(v, 0, 0);
                }
            }
        });
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onPhotoLongPressListener != null) {
                    onPhotoLongPressListener.onPhotoLongPress(photos.get(position));
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        // -1, -1 are MATCH_PARENT for width and height.
        container.addView(photo, -1, -1);
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * position must index photos; an out-of-range position throws before any thread starts.
     */
    public void downloadPhoto(int position) {
        savePhoto(photos.get(position));
    }

    /**
     * Fetches the photo off the main thread into the pictures folder, then says so.
     */
    public void savePhoto(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named from the address's last path segment plus .jpg, e.g. a path
                // ending in /abc becomes abc.jpg; a later save with the same segment overwrites
                // it.
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        Uri.parse(url).getLastPathSegment() + ".jpg");
                boolean saved;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        // The body is closed before failing so the connection is released; the
                        // IOException then falls to the catch below like any network failure.
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole image is read into memory before the file is opened, so a failed
                    // download creates no file.
                    byte[] bytes = response.body().bytes();
                    // Creates the pictures folder if needed; its result is not checked, and a
                    // failure surfaces as an IOException from the stream.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bytes);
                    out.close();
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                final String text = saved ? "图片已保存到" + file.getPath() : "保存失败";
                // Toasts must be shown from the UI thread, so the text is handed back through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(text);
                    }
                });
            }
        }).start();
    }
}
