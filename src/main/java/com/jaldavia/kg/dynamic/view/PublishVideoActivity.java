/*
 * Screen for publishing a video post tied to a bound service. The user picks a video through the
 * navigator (request 37), and handleVideoResult stores the path, hands it to the presenter, shows
 * a thumbnail and enables publishing. A publish tap checks the service and the video, then either
 * submits at once or asks the presenter to upload. initShareList marks the upload done, restarts
 * the freshness timer and submits. A horizontal progress dialog shows upload progress between
 * showPublishing and hidePublishing.
 */
package com.jaldavia.kg.dynamic.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

import unnamed.DynamicFeed;
import unnamed.PublishPresenter;
import unnamed.PublishVideoPresenter;
import unnamed.PublishVideoView;
import unnamed.DialogUtils;
import unnamed.Navigator;
import unnamed.ToastUtil;
import unnamed.VideoDiscardCancelListener;
import unnamed.VideoDiscardConfirmListener;
import unnamed.VideoFileUtils;
import unnamed.VideoPublishClickListener;

public class PublishVideoActivity extends PublishBaseActivity<PublishVideoPresenter> implements PublishVideoView {

    @BindView(R.id.recordView)
    public View recordView;

    @BindView(R.id.recordVideoFinishView)
    public View recordVideoFinishView;

    @BindView(R.id.videoRecordView)
    public IconTextView videoRecordView;

    @BindView(R.id.videoPlayButton)
    public IconTextView videoPlayButton;

    @BindView(R.id.thumbnailImageView)
    public ImageView thumbnailImageView;

    @BindView(R.id.resetView)
    public TextView resetView;

    private String videoPath;
    /**
     * Start of the freshness window for a finished upload; set in initData and again each time an
     * upload completes.
     */
    private long recordStartTime = 0;
    private ProgressDialog progressDialog;
    /**
     * Set true when an upload completes; cleared by a new video, an upload error, or a stale
     * retry.
     */
    private boolean uploadFinished = false;

    // Accessor used by the publish click listener
    public static void startPublish(PublishVideoActivity activity) {
        activity.handlePublish();
    }

    @Override
    protected PublishPresenter createPresenter() {
        return createVideoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_video_dynamic);
        initActionBar(R.id.kg_action_bar, getResources().getString(R.string.dynamic_publish_video), true, true);
        kgActionBar.setRightBtnStyle(true);
        super.onCreate(savedInstanceState);
    }

    protected PublishVideoPresenter createVideoPresenter() {
        return new PublishVideoPresenter(this);
    }

    @Override
    protected void initData() {
        recordStartTime = System.currentTimeMillis();
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Publishing stays disabled until a video has been picked.
        setPublishEnabled(false);
    }

    @Override
    protected void bindListeners() {
        kgActionBar.setRightBtn("发布", new VideoPublishClickListener(this));
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    public void onPause() {
        // The progress dialog is dismissed on pause and destroy, because a dialog still showing
        // when the activity goes away leaks its window.
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 37:
                if (resultCode == RESULT_OK) {
                    handleVideoResult(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when there is neither a bound service nor a picked video.
        if (TextUtils.isEmpty(bindServiceId) && TextUtils.isEmpty(videoPath)) {
            super.onBackPressed();
        } else {
            DialogUtils.showConfirmDialog(this, "真的要放弃编辑吗？", "", new VideoDiscardConfirmListener(this), new VideoDiscardCancelListener(this));
        }
    }

    @Override
    public void initShareList() {
        uploadFinished = true;
        // The timer restarts here, so a later retry after a failed publish can reuse this upload
        // within the window.
        recordStartTime = System.currentTimeMillis();
        submitVideo();
    }

    @Override
    public void onUploadError(String message) {
        this.uploadFinished = false;
        // Re-enabled so the user can tap publish again, which uploads again because uploadFinished
        // is false.
        setPublishEnabled(true);
        ToastUtil.show(message);
    }

    @Override
    public void onPublishSuccess(DynamicFeed feed) {
        shareDynamic(feed);
        finish();
    }

    @Override
    public void onPublishError(String message) {
        setPublishEnabled(true);
        ToastUtil.show(message);
    }

    @Override
    public void onSubmitError(String message) {
        setPublishEnabled(true);
        ToastUtil.show(message);
    }

    @Override
    public void showPublishing() {
        showProgressDialog(getResources().getString(R.string.dynamic_publish_video_progress_tips));
        setPublishEnabled(false);
    }

    /**
     * Progress is ignored unless the dialog is showing; values are read against its maximum of
     * 100.
     */
    @Override
    public void onUploadProgress(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void hidePublishing() {
        // Closes both the base loading dialog and the upload progress dialog.
        loadingDialog.dismiss();
        dismissProgressDialog();
        setPublishEnabled(true);
    }

    @OnClick({R.id.videoRecordView})
    public void chooseVideo(View view) {
        Navigator.getInstance().openForResult("pick/video", 37, this);
    }

    @OnClick({R.id.resetView})
    public void reChooseVideo(View view) {
        // Uses the same request code as chooseVideo, so a re-pick goes through handleVideoResult
        // and replaces the old video.
        Navigator.getInstance().openForResult("pick/video", 37, this);
    }

    @OnClick({R.id.videoPlayButton})
    public void videoPlaying(View view) {
        Bundle bundle = new Bundle();
        // The player receives the local path under "videoUri".
        bundle.putString("videoUri", videoPath);
        bundle.putInt("type", 0);
        Navigator.getInstance().open("videoPlayer", bundle, this);
    }

    /**
     * A single dialog is created once and then reused; it is horizontal, runs 0 to 100 and cannot
     * be cancelled.
     */
    private synchronized void showProgressDialog(String message) {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void handleVideoResult(Intent data) {
        videoPath = data.getStringExtra("videoPath");
        // The caching call comes before the empty-path check.
        VideoFileUtils.cacheVideo(videoPath);

        if (!TextUtils.isEmpty(videoPath)) {
            presenter.setVideoPath(videoPath);
            // A new video must be uploaded before it is submitted, so any earlier upload is
            // discarded.
            uploadFinished = false;

            recordView.setVisibility(View.GONE);
            recordVideoFinishView.setVisibility(View.VISIBLE);
            inputViewGroup.setVisibility(View.VISIBLE);

            // The thumbnail is the full-screen kind, taken from the picked file.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            thumbnailImageView.setImageBitmap(bitmap);
            setPublishEnabled(true);
        }
    }

    private void handlePublish() {
        if (TextUtils.isEmpty(bindServiceId)) {
            ToastUtil.show(getResources().getString(R.string.dynamic_bind_tip_desc));
        } else if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.show(getResources().getString(R.string.dynamic_publish_video_file_empty));
        } else {
            long currentPublishTime = System.currentTimeMillis();
            // Reuse the finished upload only while it is recent enough
            if (uploadFinished && 1860000L > (currentPublishTime - recordStartTime)) {
                submitVideo();
            } else {
                uploadFinished = false;
                presenter.uploadVideo();
            }
        }
    }

    private void submitVideo() {
        JSONObject jsonObject = new JSONObject();
        if (bindServiceId != null) {
            jsonObject.put("itemId", bindServiceId);
        }
        if (inputEditView.getText() != null) {
            jsonObject.put("description", inputEditView.getText().toString());
        }
        // Only the file name is sent: "/sdcard/DCIM/clip.mp4" gives "clip.mp4", and a path with no
        // slash gives lastIndexOf -1 plus 1, which is 0, so the whole string is kept.
        jsonObject.put("videoURL", videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length()));
        // The post carries type 4, with the inherited placeholderImages as its images.
        jsonObject.put("type", 4);
        jsonObject.put("images", placeholderImages);
        presenter.publish(jsonObject);
    }
}
