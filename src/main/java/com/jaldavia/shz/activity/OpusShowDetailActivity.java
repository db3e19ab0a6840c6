/*
 * Loads one work by the id extra and fills the screen in three static steps that each take the
 * activity and the server's data object: bindHeader for the author, bindContent for the text and
 * pictures, and bindFooter for the linked service and the chat button. onCreate builds the picture
 * adapter over the activity's own list and then sends the request. OpusShowDetailCallback gets the
 * activity, so it can run these steps once the answer arrives. The adapter must exist before
 * bindContent runs, because that step refreshes it.
 */
package com.jaldavia.shz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.OpusImageAdapter;
import unnamed.OpusShowDetailCallback;
import unnamed.OpusShowDetailChatClickListener;
import unnamed.OpusShowDetailDetailClickListener;
import unnamed.OpusShowDetailProfileClickListener;

/**
 * One work (route "opusShowDetail/:id", opus/get, a path the code does not name): its author, text
 * and pictures at full width, opened at the picture of the extra "index"; the linked service and a
 * chat with the author below. The animator shows 0 loading, 1 the work, 2 no network, 3 the
 * server's message.
 */
public class OpusShowDetailActivity extends BaseActivity {

    public ViewAnimator opusViewAnimator;
    public TextView serverErrorMessage;
    public SimpleDraweeView authorAvatar;
    public TextView authorNick;
    public View authorGroup;
    public TextView opusDescription;
    public ListView opusImageList;
    public TextView serviceTitle;
    public View chatButton;

    /**
     * Owned by the activity and handed to the adapter once. bindContent clears and refills this
     * same list rather than replacing it, so the adapter always sees the current pictures.
     */
    private final List<String> images = new ArrayList<>();
    private OpusImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opus_show_detail);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_opus_show_detail, true);
        imageAdapter = new OpusImageAdapter(this, images);
        opusImageList.setAdapter(imageAdapter);
        opusViewAnimator.setDisplayedChild(0);
        JSONObject params = new JSONObject();
        // The id extra goes into the request as it is, with no check for a missing value.
        params.put("id", getIntent().getStringExtra("id"));
        ApiClient.get("1.0/opus/get", params, null, new OpusShowDetailCallback(this));
    }

    public static void bindHeader(OpusShowDetailActivity activity, JSONObject data) {
        JSONObject user = data.getJSONObject("user");
        activity.authorNick.setText(user.getString("nick"));
        // An empty or missing avatar leaves the view's current image in place instead of parsing
        // an empty URI.
        if (!TextUtils.isEmpty(user.getString("avatar"))) {
            activity.authorAvatar.setImageURI(Uri.parse(user.getString("avatar")));
        }
        // The profile listener gets only the author's userId, read from the same user object as
        // the nick.
        activity.authorGroup.setOnClickListener(new OpusShowDetailProfileClickListener(activity, user.getString("userId")));
    }

    public static void bindContent(OpusShowDetailActivity activity, JSONObject data) {
        activity.opusDescription.setText(data.getString("description"));
        // Cleared first so a second call does not append the pictures twice. A missing images
        // array leaves the list empty.
        activity.images.clear();
        JSONArray urls = data.getJSONArray("images");
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                activity.images.add(urls.getString(i));
            }
        }
        activity.imageAdapter.notifyDataSetChanged();
        // Clamps the index extra into the list. With 3 pictures and index 5, min(5, max(0, 2))
        // selects 2. With no pictures, max(0, -1) is 0, so the selection is 0.
        activity.opusImageList.setSelection(Math.min(activity.getIntent().getIntExtra("index", 0), Math.max(0, activity.images.size() - 1)));
    }

    /** The linked service, if any, and a chat with the author unless the work is one's own. */
    public static void bindFooter(OpusShowDetailActivity activity, JSONObject data) {
        String itemId = data.getString("itemId");
        // Only the row's visibility depends on itemId. Its text and its listener are set even when
        // the row is hidden.
        activity.serviceTitle.setVisibility(TextUtils.isEmpty(itemId) ? View.GONE : View.VISIBLE);
        activity.serviceTitle.setText(data.getString("itemTitle"));
        activity.serviceTitle.setOnClickListener(new OpusShowDetailDetailClickListener(activity, itemId));
        String userId = data.getJSONObject("user").getString("userId");
        // Compares the author's userId with the one AppConfig holds. On a match the chat button
        // hides, so a work of one's own offers no chat.
        activity.chatButton.setVisibility(userId.equals(AppConfig.getInstance().getUserId()) ? View.GONE : View.VISIBLE);
        activity.chatButton.setOnClickListener(new OpusShowDetailChatClickListener(activity, userId));
    }
}
