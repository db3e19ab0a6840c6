/*
 * Screen for publishing a video post: the user picks a video and a related service through routed
 * screens, types a description with optional emoji, then submits, and a feed can be shared to a
 * selected platform. Picker results come back through onActivityResult, which fills
 * videoParams.videoPath and itemId. These two values gate both submission and the discard prompt
 * on back. Submitting requests upload parameters unless a retry falls within the validity window,
 * in which case publishDynamic creates the post directly. Layout changes of rootView are read as
 * the soft keyboard opening or closing, and they switch between the emoji icon and the share bar.
 */
package com.jaldavia.shz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.fragment.ChatExpressionFragment;
import com.jaldavia.shz.adapter.DynamicShareIconAdapter;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.widget.SelectableIconText;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.DiscardEditCancelListener;
import unnamed.DiscardEditConfirmListener;
import unnamed.DynamicApi;
import unnamed.DynamicFeed;
import unnamed.EmojiManager;
import unnamed.EventDispatcher;
import unnamed.InputClickListener;
import unnamed.InputEditorActionListener;
import unnamed.InputFocusChangeListener;
import unnamed.InputKeyListener;
import unnamed.InputTextWatcher;
import unnamed.LogUtil;
import unnamed.PublishDynamicCallback;
import unnamed.PublishVideoFeedCallback;
import unnamed.ShareHelper;
import unnamed.ShareIconItem;
import unnamed.ToastUtil;
import unnamed.UploadParamsCallback;
import unnamed.VideoRecorder;

/**
 * Implements OnLayoutChangeListener itself so onResume can register the activity on rootView for
 * keyboard detection.
 */
public class PublishVideoDynamicActivity extends BaseActivity implements View.OnLayoutChangeListener {
    @Bind(R.id.rootView)
    ViewGroup rootView;
    @Bind(R.id.serviceGroup)
    ViewGroup serviceGroup;
    @Bind(R.id.relativeServiceViewGroup)
    ViewGroup relativeServiceViewGroup;
    @Bind(R.id.textRelativeService)
    TextView textRelativeService;
    @Bind(R.id.selectServiceTips)
    TextView selectServiceTips;
    @Bind(R.id.selectServiceTipsDesc)
    TextView selectServiceTipsDesc;

    @Bind(R.id.inputViewGroup)
    View inputViewGroup;
    @Bind(R.id.inputEditView)
    public EditText inputEditView;
    @Bind(R.id.textDescLimit)
    public TextView textDescLimit;
    @Bind(R.id.recordView)
    View recordView;
    @Bind(R.id.videoRecordView)
    IconTextView videoRecordView;
    @Bind(R.id.resetView)
    TextView resetView;
    @Bind(R.id.recordVideoFinishView)
    View recordVideoFinishView;
    @Bind(R.id.thumbnailImageView)
    ImageView thumbnailImageView;

    @Bind(R.id.videoPlayButton)
    IconTextView videoPlayButton;
    @Bind(R.id.chatFaceIcon)
    SelectableIconText chatFaceIcon;
    @Bind(R.id.chatFaceGroup)
    public ViewGroup chatFaceGroup;
    @Bind(R.id.share_bottom_view)
    public View share_bottom_view;
    @Bind(R.id.share_recycler_view)
    RecyclerView recyclerView;

    private EmojiManager emojiManager;

    private DynamicFeed feed;
    /**
     * Display height in pixels, read in onResume. keyboardThreshold is a third of it; for example,
     * 1920 gives 640.
     */
    private int viewportHeight = 0;
    private int keyboardThreshold = 0;

    /**
     * Upload parameters are reused only within 1,860,000 ms (31 minutes) of startTimeMillis. After
     * that, a retry requests fresh ones.
     */
    private long validityWindow = 1860000L;
    /**
     * Set in onCreate and reset each time submitVideoPost requests upload parameters.
     */
    private long startTimeMillis = 0;

    /**
     * Only setPublishRetry can set this to true. submitVideoPost clears it whenever it requests
     * new upload parameters.
     */
    private boolean publishRetry = false;
    private boolean keyboardShown = false;
    private boolean isLoading = false;

    private FragmentTabHost tabHost;

    private UploadParams videoParams;
    private ShareHelper shareHelper;
    private DynamicShareIconAdapter shareIconAdapter;

    /**
     * Id of the related service returned by the request-code-20 result. When it is null or empty,
     * submission is refused.
     */
    private String itemId;
    private ProgressDialog progressDialog;

    /**
     * These static accessors give code outside the class, such as the listener and callback
     * objects constructed with this, access to private fields and methods. Each one only reads,
     * writes or forwards to the given activity.
     */
    public static UploadParams getUploadParams(PublishVideoDynamicActivity activity) {
        return activity.videoParams;
    }

    /**
     * Returns the stored value so a caller can assign and use it in one expression.
     */
    public static DynamicFeed setFeed(PublishVideoDynamicActivity activity, DynamicFeed feed) {
        activity.feed = feed;
        return feed;
    }

    public static void changeChatFaceVisibility(PublishVideoDynamicActivity activity, int visibility) {
        activity.setChatFaceVisibility(visibility);
    }

    public static void changeSoftKeyboard(PublishVideoDynamicActivity activity, boolean display) {
        activity.toggleSoftKeyboard(display);
    }

    public static void startPublishDynamic(PublishVideoDynamicActivity activity) {
        activity.publishDynamic();
    }

    public static void startShareFeed(PublishVideoDynamicActivity activity, DynamicFeed feed) {
        activity.shareFeedToPlatforms(feed);
    }

    public static boolean setPublishRetry(PublishVideoDynamicActivity activity, boolean publishRetry) {
        activity.publishRetry = publishRetry;
        return publishRetry;
    }

    public static void closeProgressDialog(PublishVideoDynamicActivity activity) {
        activity.dismissProgressDialog();
    }

    public static void changeSubmitButton(PublishVideoDynamicActivity activity, boolean enabled) {
        activity.updateSubmitButton(enabled);
    }

    public static DynamicFeed getFeed(PublishVideoDynamicActivity activity) {
        return activity.feed;
    }

    public static ProgressDialog getProgressDialog(PublishVideoDynamicActivity activity) {
        return activity.progressDialog;
    }

    public static void startPublishVideoFeed(PublishVideoDynamicActivity activity) {
        activity.publishVideoFeed();
    }

    /**
     * The layout must be set before ButterKnife.bind can find the annotated views. The submit
     * button starts disabled, and applyVideoResult enables it once a video is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video_dynamic);
        initActionBar("发布视频", true, true);
        ButterKnife.bind(this);
        updateSubmitButton(false);
        initBaseViews();


        this.emojiManager = EmojiManager.getInstance();
        videoParams = new UploadParams();
        startTimeMillis = System.currentTimeMillis();
        // The numbers 1, 2, 4 and 3 are the same values shareFeedToPlatforms switches on. The list
        // order sets their order in the horizontal bar.
        List<ShareIconItem> shareIcons = new ArrayList<>();
        shareIcons.add(new ShareIconItem(1));
        shareIcons.add(new ShareIconItem(2));
        shareIcons.add(new ShareIconItem(4));
        shareIcons.add(new ShareIconItem(3));
        setupShareIcons(recyclerView, shareIcons);
        shareHelper = new ShareHelper(this);
        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // FragmentTabHost must be set up with the fragment manager and content container before
        // any tab is added. Its single tab hosts the expression picker fragment.
        tabHost.setup(this, this.getSupportFragmentManager(), android.R.id.tabcontent);
        tabHost.addTab(createTabSpec("home", R.layout.item_single_image), ChatExpressionFragment.class, null);

        bindInputListeners();
        // The check keeps the activity from being registered twice. onDestroy unregisters it.
        if (!EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measured on each resume, so the keyboard threshold follows the current display size.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        viewportHeight = point.y;
        keyboardThreshold = viewportHeight / 3;
        rootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        // Keeps a showing progress dialog from staying up while the activity is paused.
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 37 is used by chooseVideo and reChooseVideo, and 20 by handleSelectService.
        // Results other than RESULT_OK, such as a cancelled pick, leave the current state
        // unchanged.
        switch (requestCode) {
            case 37:
                if (resultCode == RESULT_OK) {//视频
                    applyVideoResult(data);
                }
                break;
            case 20:
                if (resultCode == RESULT_OK) {
                    applyServiceResult(data.getExtras());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With neither a service nor a video chosen there is nothing to lose, so back closes the
        // screen. Otherwise a dialog asking whether to really discard the edit decides through its
        // two listeners.
        if (TextUtils.isEmpty(itemId) && TextUtils.isEmpty(videoParams.videoPath)) {
            super.onBackPressed();
        } else {
            ToastUtil.showDialog(this, "真的要放弃编辑吗？", "", new DiscardEditCancelListener(this),
                    new DiscardEditConfirmListener(this));
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detection is skipped while chatFaceIcon shows the selected-face glyph, that is, while
        // the emoji panel is open. Without this, hiding the keyboard for the panel would reset the
        // icon. With a threshold of 640, a bottom dropping from 1920 to 1100 (a change of 820)
        // counts as the keyboard opening. A bottom of zero is ignored.
        if (!SHZApplication.getInstance().getApplicationContext().getResources().getString(R.string.icon_im_face_select).equals(chatFaceIcon.getText()))
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {//监测到键盘弹起
                // Keyboard open: show the emoji icon and hide the share bar. The other branch
                // reverses this when the keyboard closes.
                setChatFaceVisibility(View.VISIBLE);
                share_bottom_view.setVisibility(View.GONE);
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {//监测到键盘收起
                setChatFaceVisibility(View.GONE);
                share_bottom_view.setVisibility(View.VISIBLE);
            }
    }


    /**
     * Event handler
     */

    private void bindInputListeners() {
        inputEditView.setOnClickListener(new InputClickListener(this));
        inputEditView.addTextChangedListener(new InputTextWatcher(this));
        inputEditView.setOnKeyListener(new InputKeyListener(this));
        inputEditView.setOnFocusChangeListener(new InputFocusChangeListener(this));
        inputEditView.setOnEditorActionListener(new InputEditorActionListener(this));
    }

    /**
     * A tap on the background collapses the emoji icon, the panel and the keyboard and shows the
     * share bar. Clearing focus means the next tap on inputViewGroup requests it again.
     */
    @OnClick(R.id.rootView)
    public void rootViewClick(View view) {
        setChatFaceVisibility(View.GONE);
        chatFaceGroup.setVisibility(View.GONE);
        share_bottom_view.setVisibility(View.VISIBLE);
        toggleSoftKeyboard(false);
        inputEditView.clearFocus();
    }

    @OnClick(R.id.action_bar_button_right)
    public void publishContent(View view) {
        submitVideoPost();
    }

    /**
     * Makes the EditText focusable before requesting focus, so a tap anywhere on its group moves
     * the cursor into it.
     */
    @OnClick({R.id.inputViewGroup})
    public void inputEditViewClick() {
        inputEditView.setFocusable(true);
        inputEditView.setFocusableInTouchMode(true);
        inputEditView.requestFocus();
    }

    /**
     * Opens the video picker route with request code 37, and the chosen path arrives in
     * applyVideoResult. reChooseVideo does the same, so a new pick replaces the old video.
     */
    @OnClick(R.id.recordView)
    public void chooseVideo(View view) {
        VideoRecorder.getInstance().routeForResult(
                "pick/video",
                37,
                PublishVideoDynamicActivity.this);
    }

    @OnClick(R.id.resetView)
    public void reChooseVideo(View view) {
        VideoRecorder.getInstance().routeForResult(
                "pick/video",
                37,
                PublishVideoDynamicActivity.this);
    }

    @OnClick(R.id.videoPlayButton)
    public void videoPlaying(View view) {
        Bundle bundle = new Bundle();
        // Passes the chosen video's path as videoUri, with type 0, to the player route.
        bundle.putString("videoUri", videoParams.videoPath);
        bundle.putInt("type", 0);
        VideoRecorder.getInstance().route("videoPlayer", bundle);
    }

    /**
     * Toggles between the emoji panel and the keyboard. The icon's text and colour record which
     * one is active, and onLayoutChange reads that text to tell the two states apart.
     */
    @OnClick(R.id.chatFaceIcon)
    public void chatFaceClick(View view) {
        if (View.GONE == chatFaceGroup.getVisibility()) {
            chatFaceIcon.setText(getResources().getString(R.string.icon_im_face_select));
            chatFaceIcon.setTextColor(getResources().getColor(R.color.brand));
            chatFaceGroup.setVisibility(View.VISIBLE);

            toggleSoftKeyboard(false);
        } else {
            chatFaceIcon.setText(getResources().getString(R.string.icon_im_face));
            chatFaceIcon.setTextColor(getResources().getColor(R.color.grey_k));
            chatFaceGroup.setVisibility(View.GONE);
            toggleSoftKeyboard(true);
        }
        chatFaceIcon.setVisibility(View.VISIBLE);
        share_bottom_view.setVisibility(View.GONE);
    }

    public void handleSelectService(View view) {
        // The current itemId is added to the route's bundle only when it is set. Both branches use
        // request code 20, so both results land in applyServiceResult.
        if (itemId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("itemId", itemId);
            VideoRecorder.getInstance().routeForResult("bind/service",
                    bundle, 20, this);
        } else {
            VideoRecorder.getInstance().routeForResult(
                    "bind/service",
                    20,
                    this);
        }
    }


    /**
     * Inserts the picked expression at the cursor, or appends it when the cursor is missing (-1)
     * or at the end. It then covers exactly the inserted text with the span the emoji manager
     * returns, if any. Example: with text "ab" and the cursor at 1, a 7-character expression is
     * inserted at 1 and spanned from 1 to 8.
     */
    public void onEventMainThread(ChatExpressionFragment.ExpressionEvent event) {
        Editable editable = inputEditView.getEditableText();
        int index = inputEditView.getSelectionStart();
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, event.expression);
        } else {
            index = editable.length();
            editable.append(event.expression);
        }
        ImageSpan emojiSpan = emojiManager.getExpressionSpan(event.expression, 20);
        if (emojiSpan != null) {
            editable.setSpan(emojiSpan, index, index + event.expression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * helper methods
     */
    private synchronized void showProgressDialog(String message) {
        // One dialog is created lazily and reused. Each call reapplies the settings and shows it
        // as a non-cancellable horizontal bar on a 0 to 100 scale.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    private synchronized void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so onPause and onDestroy can
        // both call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * The enabled state and colours change together so the button looks disabled whenever clicks
     * are blocked.
     */
    private void updateSubmitButton(boolean enabled) {
        if (enabled) {
            actionBarRightButton.setEnabled(true);
            actionBarRightButton.setBackgroundColor(getResources().getColor(R.color.brand));
            actionBarRightButton.setTextColor(getResources().getColor(R.color.brand_c));
        } else {
            actionBarRightButton.setEnabled(false);
            actionBarRightButton.setBackgroundColor(getResources().getColor(R.color.grey_s));
            actionBarRightButton.setTextColor(getResources().getColor(R.color.grey_j));
        }
    }

    private void applyServiceResult(Bundle bundle) {
        // A null bundle leaves the previous selection untouched. An empty itemId shows the
        // selection tips instead of the related-service row.
        if (null != bundle) {
            itemId = bundle.getString("itemId");
            textRelativeService.setText(bundle.getString("title"));
            if (TextUtils.isEmpty(itemId)) {
                relativeServiceViewGroup.setVisibility(View.GONE);
                selectServiceTips.setVisibility(View.VISIBLE);
                selectServiceTipsDesc.setVisibility(View.VISIBLE);
            } else {
                relativeServiceViewGroup.setVisibility(View.VISIBLE);
                selectServiceTips.setVisibility(View.GONE);
                selectServiceTipsDesc.setVisibility(View.GONE);
            }
        }
    }


    /**
     * An empty or missing path changes nothing. Otherwise the picker area is swapped for a preview
     * with a full-screen-kind thumbnail, the description input is shown and the submit button is
     * enabled.
     */
    private void applyVideoResult(Intent data) {
        videoParams.videoPath = data.getStringExtra("videoPath");
        LogUtil.log(videoParams.videoPath);
        if (!TextUtils.isEmpty(videoParams.videoPath)) {
            recordView.setVisibility(View.GONE);
            recordVideoFinishView.setVisibility(View.VISIBLE);
            inputViewGroup.setVisibility(View.VISIBLE);

            //显示缩略图
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoParams.videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            thumbnailImageView.setImageBitmap(bitmap);
            updateSubmitButton(true);
        }
    }


    /**
     * Also resets the icon to the unselected glyph and grey colour, which lets onLayoutChange
     * resume keyboard detection.
     */
    private void setChatFaceVisibility(int visibility) {
        chatFaceIcon.setVisibility(visibility);
        chatFaceIcon.setText(getResources().getString(R.string.icon_im_face));
        chatFaceIcon.setTextColor(getResources().getColor(R.color.grey_k));
    }

    /**
     * Both directions act on inputEditView: showing forces the keyboard for it, and hiding uses
     * its window token.
     */
    private void toggleSoftKeyboard(boolean display) {
        final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (display) {
            inputManager.showSoftInput(inputEditView, InputMethodManager.SHOW_FORCED);
        } else {
            inputManager.hideSoftInputFromWindow(inputEditView.getWindowToken(), 0);
        }
    }

    /**
     * An empty or null list hides the bar. Otherwise icons are laid out horizontally, and the
     * adapter is kept because shareFeedToPlatforms asks it for the selected platform.
     */
    private void setupShareIcons(RecyclerView recyclerView, List<ShareIconItem> shareIcons) {
        recyclerView.removeAllViews();
        if (CollectionUtil.isEmpty(shareIcons)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            shareIconAdapter = new DynamicShareIconAdapter(this, shareIcons);
            recyclerView.setAdapter(shareIconAdapter);
        }
    }

    private TabHost.TabSpec createTabSpec(String id, int labelResId) {
        // The indicator is a view inflated from labelResId without a parent.
        return tabHost.newTabSpec(id).setIndicator(getLayoutInflater().inflate(labelResId, null));
    }

    // http request transaction

    /**
     * 发布视频动态：重试且未超时则直接发布，否则重新请求上传参数
     */
    private void submitVideoPost() {
        // Both a service and a video are required. Only then is the dialog shown and the button
        // disabled, so a second tap cannot submit again while the request runs.
        if (TextUtils.isEmpty(itemId)) {
            ToastUtil.show(this, "没有关联服务哦～");
        } else if (TextUtils.isEmpty(videoParams.videoPath)) {
            ToastUtil.show("视频文件为空 请重新录制");
        } else {
            showProgressDialog("视频发布中...");
            updateSubmitButton(false);
            // Publishes directly only on a retry within the window. A retry 10 minutes (600,000
            // ms) after the last request is under 1,860,000 ms and skips the request. One after 40
            // minutes requests new parameters and restarts the timer.
            if (!publishRetry || validityWindow <= System.currentTimeMillis() - startTimeMillis) {
                publishRetry = false;
                startTimeMillis = System.currentTimeMillis();
                DynamicApi.requestUploadParams(new JSONObject(), new UploadParamsCallback(this));
            } else {
                publishDynamic();
            }
        }
    }


    /**
     * Sends type 4 with the service id, the description and only the video's file name. videoPath
     * must be non-null here, which submitVideoPost checks before its own call.
     */
    private void publishDynamic() {
        JSONObject params = new JSONObject();
        if (null != itemId)
            params.put("itemId", itemId);
        if (null != inputEditView.getText()) {
            params.put("description", inputEditView.getText().toString());
        }
        // Keeps the text after the last slash, so "/sdcard/v/clip.mp4" gives "clip.mp4". A path
        // without a slash is kept whole because lastIndexOf returns -1.
        params.put("videoURL", videoParams.videoPath.substring(videoParams.videoPath.lastIndexOf("/") + 1, videoParams.videoPath.length()));
        params.put("type", 4);
        params.put("images", new String[]{"http://cdn.example/assets/trans.png"});
        DynamicApi.createDynamic(params, new PublishDynamicCallback(this));
    }


    private void publishVideoFeed() {
        JSONObject param = new JSONObject();
        param.put("feedId", videoParams.feedId);
        param.put("videoUrl", "http://" + videoParams.bucket + "." + videoParams.host + "/" + videoParams.objectKey);
        DynamicApi.updateFeedVideo(param, new PublishVideoFeedCallback(this));
    }


    /**
     * 视频 feed 分享
     */
    private void shareFeedToPlatforms(DynamicFeed feed) {
        // Any exception while building or sending the share, such as a null user or adapter, ends
        // in a "sync failed" toast.
        try {
            String shareUrl = ShareHelper.getFeedShareUrl(feed.getFeedId());
            String image_url = feed.getUser().getAvatarUrl();
            String message = String.format(getString(R.string.dynamic_share_content),
                    feed.getUser().getUserNick(), feed.getContent());
            String title = String.format(getString(R.string.dynamic_share_title),
                    feed.getUser().getUserNick());
            UMImage mediaThumbnail;
            // Without an avatar URL, the app launcher icon is used as the thumbnail.
            if (TextUtils.isEmpty(image_url)) {
                mediaThumbnail = new UMImage(this, R.mipmap.ic_launcher);
            } else {
                mediaThumbnail = new UMImage(this, feed.getUser().getAvatarUrl());
            }
            // Each platform value 1 to 4 calls its own ShareHelper method. Any other value shares
            // nothing.
            switch (shareIconAdapter.getSelectedPlatform()) {
                case 1:
                    shareHelper.shareToWechat(title, message, shareUrl, mediaThumbnail);
                    break;
                case 2:
                    shareHelper.shareToWechatMoments(title, message, shareUrl, mediaThumbnail);
                    break;

                case 3:
                    shareHelper.shareToQQ(title, message, shareUrl, mediaThumbnail);
                    break;

                case 4:
                    shareHelper.shareToWeibo(title, message, shareUrl, mediaThumbnail);
                    break;
            }
        } catch (Exception e) {
            ToastUtil.show("同步失败");
            e.printStackTrace();
        }
    }

    /**
     * Holds the chosen video path plus the upload fields read by publishVideoFeed. The private
     * constructor means only the enclosing activity creates it, which it does in onCreate.
     */
    public static class UploadParams {
        public String videoPath;
        public String uploadToken;
        public String policy;
        public String accessId;
        public String host;
        public String bucket;
        public String objectKey;
        public String feedId;

        private UploadParams() {
        }
    }


}
