/*
 * Shows one post and lets the user like it and comment on it. onCreate shows the loading view and
 * starts two requests together: the post through FeedService and the comments through FeedApi,
 * each answered by a callback that gets the activity. bindFeed fills the views from the loaded
 * DynamicItem and keeps it in feed, which toggleSupport and openService need. The like and send
 * requests set a busy flag first, and the callbacks clear it through setSupporting and setSending,
 * so a second tap is ignored while one is pending.
 */
package com.jaldavia.shz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ContentFormatter;
import unnamed.DynamicComment;
import unnamed.DynamicCommentAdapter;
import unnamed.DynamicCommentCallback;
import unnamed.DynamicCommentSendCallback;
import unnamed.DynamicDetailLoadCallback;
import unnamed.DynamicItem;
import unnamed.DynamicSupportCallback;
import unnamed.FeedApi;
import unnamed.FeedService;
import unnamed.ImageGridAdapter;
import unnamed.Navigator;
import unnamed.ToastUtil;

/**
 * One post (route "dynamicDetail/:feedId"): author, text, pictures, the linked service, the like
 * button with its count and the comments with a box to add one. Liking and commenting need a
 * signed-in user; without one they go to sign-in first.
 */
public class DynamicDetailActivity extends BaseActivity {

    public ViewGroup contentRoot;
    public SimpleDraweeView authorAvatar;
    public TextView authorNick;
    public TextView contentText;
    public GridView imageGrid;
    public TextView serviceLink;
    public TextView supportButton;
    public ListView commentList;
    public EditText commentInput;
    public View sendButton;

    /**
     * Used in every request and as the route that sign-in is given.
     */
    public String feedId;
    /**
     * Null until bindFeed runs; liking and opening the service do nothing before that.
     */
    public DynamicItem feed;
    /**
     * The same list commentAdapter shows, so changing it and notifying the adapter updates the
     * comments.
     */
    public final List<DynamicComment> comments = new ArrayList<>();
    public DynamicCommentAdapter commentAdapter;
    /**
     * The same list object the grid adapter holds, so bindFeed refills it in place and then
     * notifies the adapter.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private boolean supporting;
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        configureHeader(R.string.title_activity_dynamic_detail, true);
        feedId = getIntent().getStringExtra("feedId");
        imageGrid.setAdapter(new ImageGridAdapter(this, images));
        commentAdapter = new DynamicCommentAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        showLoadingView(contentRoot);
        FeedService.getFeedDetail(feedId, new DynamicDetailLoadCallback(this));
        // The comments are asked for alongside the post, not after it arrives.
        FeedApi.getComments(feedId, 0, 20, new DynamicCommentCallback(this));
    }

    public void bindFeed(DynamicItem item) {
        // Hides the loading view first, so the page shows even when some fields below stay empty.
        hideLoadingView();
        feed = item;
        authorNick.setText(item.getUser().getUserNick());
        // With no avatar URL, the view keeps the picture it had.
        if (!TextUtils.isEmpty(item.getUser().getAvatarUrl())) {
            authorAvatar.setImageURI(Uri.parse(item.getUser().getAvatarUrl()));
        }
        contentText.setText(ContentFormatter.getInstance().format(item.getContent(), 18));
        images.clear();
        if (item.getAdditionalInfo() != null && item.getAdditionalInfo().getImageUrls() != null) {
            images.addAll(item.getAdditionalInfo().getImageUrls());
        }
        ((ImageGridAdapter) imageGrid.getAdapter()).notifyDataSetChanged();
        // The grid is hidden when the post has no pictures.
        imageGrid.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // Without a linked service, serviceLink keeps the text it had.
        if (item.getLinkedService() != null) {
            serviceLink.setText(getString(R.string.icon_copy) + item.getLinkedService().getItemTitle());
        }
        bindSupport();
    }

    public void bindSupport() {
        supportButton.setText(getString(R.string.dynamic_support_count, feed.getSupportCount()));
        supportButton.setSelected(feed.isSupported());
    }

    /** Likes the post, or takes the like back. */
    public void toggleSupport() {
        // Also returns when the user is not signed in; signedIn has already opened the sign-in
        // page in that case.
        if (feed == null || supporting || !signedIn()) {
            return;
        }
        supporting = true;
        // Sends 0 to take back the like on a post already liked, and 1 to like it.
        FeedApi.toggleSupport(feedId, feed.isSupported() ? 0 : 1, new DynamicSupportCallback(this));
    }

    public static void setSupporting(DynamicDetailActivity activity, boolean supporting) {
        activity.supporting = supporting;
    }

    /** Sends the box's text as a comment; an empty box sends nothing. */
    public void sendComment() {
        String content = commentInput.getText().toString().trim();
        // Checked before sign-in, so an empty box only gives the toast.
        if (content.isEmpty()) {
            ToastUtil.show(getString(R.string.dynamic_comment_empty));
            return;
        }
        if (sending || !signedIn()) {
            return;
        }
        sending = true;
        FeedApi.addComment(feedId, content, new DynamicCommentSendCallback(this));
    }

    public static void setSending(DynamicDetailActivity activity, boolean sending) {
        activity.sending = sending;
    }

    public void openService() {
        if (feed != null && feed.getLinkedService() != null) {
            // Opens the service by the route services/ followed by its item id.
            Navigator.getInstance().open("services/" + feed.getLinkedService().getItemId(), null, this);
        }
    }

    private boolean signedIn() {
        if (AppConfig.getInstance().isLoggedIn()) {
            return true;
        }
        Bundle extras = new Bundle();
        // Passes this post's own route as action along with the sign-in route.
        extras.putString("action", "dynamicDetail/" + feedId);
        Navigator.getInstance().open("signin", extras, this);
        return false;
    }
}
