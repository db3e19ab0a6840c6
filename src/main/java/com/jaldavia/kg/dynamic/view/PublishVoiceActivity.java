/*
 * Lets the user record a voice clip in a RecordVoicePopWindow, play it back through
 * PlayMediaService, and publish it as a post linked to a service. onRecordEnd stores the clip's
 * path and length and enables publishing. handlePublish checks that a service is bound and a clip
 * exists, then has the presenter upload the file. After the upload, initShareList builds the post
 * and the presenter publishes it, ending in onPublishSuccess or onPublishError. Upload and publish
 * errors enable the publish button again so the user can retry.
 */
package com.jaldavia.kg.dynamic.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.media.PlayMediaService;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.widget.RecordVoicePopWindow;

import unnamed.DialogUtils;
import unnamed.DynamicFeed;
import unnamed.PublishPresenter;
import unnamed.PublishTextView;
import unnamed.PublishVoicePresenter;
import unnamed.ToastUtil;

/**
 * Voice publish screen: a clip recorded in the recorder popup is uploaded, then the post (type 1)
 * carries its URL and length in seconds.
 */
public class PublishVoiceActivity extends PublishBaseActivity<PublishVoicePresenter>
        implements PublishTextView, RecordVoicePopWindow.OnVoiceRecordListener {

    @BindView(R.id.recordView)
    public View recordView;

    @BindView(R.id.recordVoiceFinishView)
    public View recordVoiceFinishView;

    @BindView(R.id.voiceRecordView)
    public IconTextView voiceRecordView;

    @BindView(R.id.voicePlayButton)
    public IconTextView voicePlayButton;

    @BindView(R.id.voiceTimeSpan)
    public TextView voiceTimeSpan;

    @BindView(R.id.resetView)
    public TextView resetView;

    public RecordVoicePopWindow recordVoicePopWindow;

    /**
     * Null until a clip is recorded; it gates both publishing and the discard prompt on back.
     */
    private String audioPath;
    /**
     * The clip's length in seconds as the popup reported it, sent as audioLength.
     */
    private int audioLength;

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishVoicePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and action bar are set up before super.onCreate, so they already exist while
        // the base class's onCreate runs.
        setContentView(R.layout.activity_publish_voice_dynamic);
        initActionBar(R.id.kg_action_bar, getResources().getString(R.string.dynamic_publish_voice_title), true, true);
        kgActionBar.setRightBtnStyle(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Publish stays disabled until a clip is recorded.
        setPublishEnabled(false);
        recordVoicePopWindow = new RecordVoicePopWindow(this);
        // With this activity as the listener, the popup's finish reaches onRecordEnd.
        recordVoicePopWindow.setListener(this);
    }

    @Override
    protected void bindListeners() {
        kgActionBar.setRightBtn("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePublish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the popup if it is still open and stops the PlayMediaService that playVoice
        // starts, so neither outlives the screen.
        recordVoicePopWindow.dismissIfShowing();
        stopService(new Intent(this, PlayMediaService.class));
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking only when no service is bound and no clip is recorded; typed text
        // alone does not prompt.
        if (TextUtils.isEmpty(bindServiceId) && TextUtils.isEmpty(audioPath)) {
            super.onBackPressed();
        } else {
            DialogUtils.showConfirmDialog(this, "真的要放弃编辑吗？", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming discards the draft by finishing the screen; the other button only
                    // closes the dialog.
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Recording again from resetView opens the same popup, and its next finish replaces the stored
     * clip and length.
     */
    @OnClick({R.id.voiceRecordView, R.id.resetView})
    public void recordVoice(View view) {
        toggleKeyboard(false);
        recordVoicePopWindow.showAtBottom(rootView);
    }

    @OnClick({R.id.voicePlayButton})
    public void playVoice(View view) {
        Intent intent = new Intent(this, PlayMediaService.class);
        intent.putExtra(PlayMediaService.INTENT_MEDIA_PLAY, audioPath);
        startService(intent);
    }

    /** The popup's 完成: the clip and its length in seconds. */
    @Override
    public void onRecordEnd(String filePath, int duration) {
        audioPath = filePath;
        audioLength = duration;
        recordView.setVisibility(View.GONE);
        recordVoiceFinishView.setVisibility(View.VISIBLE);
        inputViewGroup.setVisibility(View.VISIBLE);
        // The label is the number of seconds followed by a double-quote mark: a 12-second clip
        // shows 12".
        voiceTimeSpan.setText(duration + "\"");
        setPublishEnabled(true);
    }

    /** The clip is uploaded: the post goes out. */
    @Override
    public void initShareList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("itemId", bindServiceId);
        // The description is left out when the text is null; empty text is sent as an empty
        // string.
        if (inputEditView.getText() != null) {
            jsonObject.put("description", inputEditView.getText().toString());
        }
        jsonObject.put("audioURL", presenter.getAudioUrl());
        jsonObject.put("audioLength", audioLength);
        // The voice post is type 1; like the video post it sends the placeholder picture.
        jsonObject.put("type", 1);
        jsonObject.put("images", placeholderImages);
        presenter.publish(jsonObject);
    }

    @Override
    public void onUploadError(String message) {
        // Enabling publish again lets the user press it to retry the upload.
        setPublishEnabled(true);
    }

    @Override
    public void onPublishSuccess(DynamicFeed feed) {
        shareDynamic(feed);
        finish();
    }

    @Override
    public void onPublishError(String errorMessage) {
        setPublishEnabled(true);
    }

    @Override
    public void showPublishing() {
        loadingDialog.showProgress("正在发布", false);
        // Disabled while the post is being sent, so it cannot be sent twice. hidePublishing and
        // the error callbacks enable it again.
        setPublishEnabled(false);
    }

    @Override
    public void hidePublishing() {
        loadingDialog.dismiss();
        setPublishEnabled(true);
    }

    private void handlePublish() {
        // The service is checked first: with neither a service nor a clip, only the bind prompt is
        // shown.
        if (TextUtils.isEmpty(bindServiceId)) {
            ToastUtil.show(getResources().getString(R.string.dynamic_bind_tip_desc));
        } else if (TextUtils.isEmpty(audioPath)) {
            ToastUtil.show(getResources().getString(R.string.dynamic_publish_voice_file_empty));
        } else {
            // Only the upload starts here; the post itself goes out from initShareList.
            presenter.uploadVoice(audioPath);
        }
    }
}
