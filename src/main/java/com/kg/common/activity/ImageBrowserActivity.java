/*
 * Full-screen image browser that shows a list of photo URLs from the launching intent in a
 * ViewPager, starting at a given index. The pager adapter gets separate tap, long-press and
 * page-change listener objects, each built with this activity. Optional extras control what else
 * is shown: a time, a description, a title with an item id, and a download button for the "opus"
 * source. Static accessors let those outside listener classes read the current save popup or ask
 * for a new one. handleDownload saves the photo at currentIndex through the adapter.
 */
package com.kg.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jaldavia.shz.R;
import com.kg.common.adapter.PhotoPagerAdapter;
import com.kg.framework.BaseLoadActivity;

import java.util.ArrayList;

import unnamed.ImageBrowserTapListener;
import unnamed.ImageDetailClickListener;
import unnamed.ItemPopupWindow;
import unnamed.PhotoLongPressListener;
import unnamed.PhotoPageChangeListener;
import unnamed.SavePhotoItemClickListener;

@SuppressWarnings("deprecation")
public class ImageBrowserActivity extends BaseLoadActivity {

    View rootView;
    TextView descriptionView;
    TextView fromServiceView;
    RelativeTimeTextView createTimeView;
    TextView titleView;
    LinearLayout serviceInfoLayout;
    LinearLayout downloadView;
    public PhotoPagerAdapter photoAdapter;

    private ItemPopupWindow savePopup;

    public int currentIndex;
    public long itemId;

    // Accessors for the listener classes
    public static ItemPopupWindow getSavePopup(ImageBrowserActivity activity) {
        return activity.savePopup;
    }

    public static void requestSavePopup(ImageBrowserActivity activity, String url) {
        // Delegates to the private builder so outside listeners can open the save menu for a given
        // URL.
        activity.showSavePopup(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        rootView = findViewById(R.id.rootView);
        descriptionView = (TextView) this.findViewById(R.id.textDescription);
        fromServiceView = (TextView) this.findViewById(R.id.fromService);
        createTimeView = (RelativeTimeTextView) this.findViewById(R.id.textCreateTime);
        titleView = (TextView) this.findViewById(R.id.serviceTitle);
        serviceInfoLayout = (LinearLayout) this.findViewById(R.id.serviceInfoLayout);
        downloadView = (LinearLayout) this.findViewById(R.id.downloadView);
        ButterKnife.bind(ImageBrowserActivity.this);

        Bundle bundle = getIntent().getExtras();
        ArrayList<String> path = bundle.getStringArrayList("photos");
        // A missing "photos" extra becomes an empty list, so the adapter always gets a non-null
        // list.
        ArrayList<String> photoList = path == null ? new ArrayList<String>() : path;
        // Bundle.getInt returns 0 when "index" is absent, so the browser then opens on the first
        // photo.
        currentIndex = bundle.getInt("index");
        final String from = bundle.getString("from");
        // Calling equals on the constant avoids a null check when "from" is absent; any other
        // value leaves the download view as the layout defines it.
        if ("opus".equals(from)) {
            downloadView.setVisibility(View.VISIBLE);
        }

        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        photoAdapter = new PhotoPagerAdapter(this, photoList);
        photoAdapter.setOnPhotoTapListener(new ImageBrowserTapListener(this));
        photoAdapter.setOnPhotoLongPressListener(new PhotoLongPressListener(this));
        mViewPager.setAdapter(photoAdapter);
        // The current item is set after setAdapter because the pager has no pages to move to
        // before it has an adapter.
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        // A missing "time" reads as 0 and hides the timestamp, as does any non-positive value.
        if (bundle.getLong("time") > 0) {
            createTimeView.setReferenceTime(bundle.getLong("time"));
        } else {
            createTimeView.setVisibility(View.INVISIBLE);
        }
        if (bundle.getString("description") != null) {
            descriptionView.setText(bundle.getString("description"));
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        if (bundle.getString("title") != null) {
            // itemId is only read when a title is present, and the service-info click listener is
            // only attached in that case.
            this.itemId = bundle.getLong("itemId");
            fromServiceView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(bundle.getString("title"));
            serviceInfoLayout.setOnClickListener(new ImageDetailClickListener(this));
        } else {
            fromServiceView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    public void handleDownload(View view) {
        // Downloads whichever photo currentIndex names; the field starts at the intent's index and
        // is public, so other objects can update it.
        photoAdapter.downloadPhoto(currentIndex);
    }

    private void showSavePopup(final String url) {
        // Each call builds a new popup and replaces the field, so getSavePopup returns the most
        // recent one; the single item uses id 1.
        savePopup = new ItemPopupWindow.Builder(getActivity(), ItemPopupWindow.Builder.Anchor.CENTER)
                .setGravity(ItemPopupWindow.Gravity.CENTER)
                .addItem(1, "保存图片")
                .setOnItemClickListener(new SavePhotoItemClickListener(this, url)).build();
        savePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
