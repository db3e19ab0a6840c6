/*
 * Queries MediaStore image rows through loader 0 and fills photos with their file paths, newest
 * modified first, for a grid. The first query, over every bucket, also builds the bucket list
 * shown in a drop-down popup. BucketItemClickListener and the static accessors let outside code
 * change currentBucketId and restart the query. A tap either returns one path at once or toggles a
 * path in selected, capped at maxLength. The done button returns selected as the "images" string
 * list.
 */
package com.jaldavia.shz.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavia.shz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Album;
import unnamed.AlbumListAdapter;
import unnamed.BucketItemClickListener;
import unnamed.BucketPopupDismissListener;
import unnamed.DialogUtils;
import unnamed.PicassoImageLoader;
import unnamed.PickPhotoClickListener;

/**
 * The photo picker (route "pick/photo", extras isCheckbox and maxLength): the device's pictures
 * from MediaStore, one album (bucket) at a time. Without isCheckbox a tap picks one picture;
 * with it up to maxLength are checked and the right button returns them. The result carries the
 * file paths under "images".
 */
public class PickPhotoActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Only DATA, the file path, is read here, while BUCKET_ID and BUCKET_DISPLAY_NAME are read
     * during bucket gathering.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private boolean isCheckbox;
    private int maxLength;
    /**
     * Kept separately from currentBucketId and read or written only through its accessors.
     */
    private String selectedBucketId;
    /**
     * Null means all buckets; onCreateLoader filters on it when it is set.
     */
    private String currentBucketId;
    /**
     * Empty until the first full load, then holds "all" at index 0 and one entry per bucket.
     */
    private final List<Album> buckets = new ArrayList<>();
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths in the order the user checked them, and the exact list returned by the done button.
     */
    public final ArrayList<String> selected = new ArrayList<>();
    private PopupWindow bucketPopup;
    private View maskView;
    private TextView titleView;
    private TextView bucketButton;
    public GridView photoGrid;
    private PhotoAdapter photoAdapter;

    public static String getSelectedBucketId(PickPhotoActivity activity) {
        return activity.selectedBucketId;
    }

    public static void setSelectedBucketId(PickPhotoActivity activity, String bucketId) {
        activity.selectedBucketId = bucketId;
    }

    public static String getCurrentBucketId(PickPhotoActivity activity) {
        return activity.currentBucketId;
    }

    public static void setCurrentBucketId(PickPhotoActivity activity, String bucketId) {
        activity.currentBucketId = bucketId;
    }

    public static List<Album> getBuckets(PickPhotoActivity activity) {
        return activity.buckets;
    }

    public static TextView getTitleView(PickPhotoActivity activity) {
        return activity.titleView;
    }

    public static PopupWindow getBucketPopup(PickPhotoActivity activity) {
        return activity.bucketPopup;
    }

    public static View getMaskView(PickPhotoActivity activity) {
        return activity.maskView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        // isCheckbox is assigned inside the call, so its value is read before configureHeader
        // runs, and it is passed as the third argument.
        configureHeader(R.string.pick_photo_all, true, isCheckbox = getIntent().getBooleanExtra("isCheckbox", false));
        // Defaults to 1 when the caller gives no limit.
        maxLength = getIntent().getIntExtra("maxLength", 1);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        maskView = findViewById(R.id.pickPhotoMask);
        bucketButton = (TextView) findViewById(R.id.pickPhotoBucket);
        bucketButton.setOnClickListener(new PickPhotoClickListener(this));
        photoGrid = (GridView) findViewById(R.id.pickPhotoGrid);
        photoAdapter = new PhotoAdapter();
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes photos, which matches the grid because the adapter reads the same list.
                pick(photos.get(position));
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // Sets the done button's count text and disables it before anything is picked.
        updateDoneButton();
        // Starts loader 0 with no bucket filter, which also triggers bucket gathering.
        getLoaderManager().initLoader(0, null, this);
    }

    private void pick(String path) {
        // In single mode the first tap ends the activity with a one-item list, and maxLength plays
        // no part.
        if (!isCheckbox) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        // Tapping a checked picture always unchecks it, even at the limit. With maxLength 3 and
        // three checked, a fourth new picture only brings up the toast and nothing changes.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxLength) {
            DialogUtils.showCenteredToast(getString(R.string.pick_photo_max, maxLength));
            return;
        } else {
            selected.add(path);
        }
        photoAdapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        // The text shows the count checked and the limit.
        rightButton.setText(getString(R.string.pick_photo_done, selected.size(), maxLength));
        // The button stays disabled while nothing is checked, so an empty result is never
        // returned.
        rightButton.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<String> images) {
        Intent data = new Intent();
        data.putStringArrayListExtra("images", images);
        setResult(RESULT_OK, data);
        finish();
    }

    public void updateBucketName(String name) {
        bucketButton.setText(name);
    }

    public static void showBucketPopup(PickPhotoActivity activity, View view) {
        // The popup is built once and reused. Its adapter holds the buckets list itself rather
        // than a snapshot.
        if (activity.bucketPopup == null) {
            View content = activity.getLayoutInflater().inflate(R.layout.album_list, null);
            ListView list = (ListView) content.findViewById(R.id.album_list);
            list.setAdapter(new AlbumListAdapter(activity, activity.buckets));
            list.setOnItemClickListener(new BucketItemClickListener(activity));
            // The popup is created focusable, so it takes input and dismisses on outside touches.
            activity.bucketPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
            activity.bucketPopup.setOnDismissListener(new BucketPopupDismissListener(activity));
        }
        // The mask goes visible before the drop-down opens under the given view.
        activity.maskView.setVisibility(View.VISIBLE);
        activity.bucketPopup.showAsDropDown(view);
    }

    /**
     * Loader 0 lists the current bucket's pictures; a null bucket is all of them.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The bucket id is bound as a selection argument rather than joined into the query text.
        String selection = currentBucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = currentBucketId == null ? null : new String[] {currentBucketId};
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection,
            selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }

    /**
     * The first load, of all pictures, also gathers the buckets: "all" first, then each bucket
     * with its newest picture as cover and its count.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        photos.clear();
        // Gathering runs only on the unfiltered load while buckets is still empty, so the bucket
        // list is built once and later per-bucket loads never add to it.
        boolean gather = buckets.isEmpty() && currentBucketId == null;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            photos.add(path);
            if (gather) {
                Album album = new Album(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), path);
                // indexOf matches an existing bucket through Album's equals. Because rows come
                // newest first, each bucket's cover is its first, newest path, and each further
                // picture adds one to its size.
                int at = buckets.indexOf(album);
                if (at < 0) {
                    buckets.add(album);
                } else {
                    buckets.get(at).setSize(buckets.get(at).getSize() + 1);
                }
            }
        }
        if (gather) {
            // With 3 pictures in bucket X and 2 in Y, "all" gets size 5 and the newest of the five
            // as cover. An empty gallery gives it a null cover.
            Album all = new Album(null, getString(R.string.pick_photo_all), photos.isEmpty() ? null : photos.get(0));
            all.setSize(photos.size());
            // Inserted at the front, so "all" is always the first popup row.
            buckets.add(0, all);
            updateBucketName(all.getBucketName());
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is going away, so the grid is emptied along with it.
        photos.clear();
        photoAdapter.notifyDataSetChanged();
    }

    private class PhotoAdapter extends BaseAdapter {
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
            View view = convertView != null ? convertView
                : getLayoutInflater().inflate(R.layout.item_pick_photo, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.pickPhotoImage);
            File file = new File(photos.get(position));
            // Resetting to the placeholder first keeps a recycled cell from showing its old
            // picture. A missing file keeps the placeholder and is never loaded.
            image.setImageResource(R.drawable.ic_launcher);
            if (file.exists()) {
                PicassoImageLoader.with(PickPhotoActivity.this).load(file).placeholder(R.drawable.ic_launcher).into(image);
            }
            // The check mark follows selected, which pick() refreshes through
            // notifyDataSetChanged.
            view.findViewById(R.id.pickPhotoCheck).setVisibility(
                selected.contains(photos.get(position)) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
