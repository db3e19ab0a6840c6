/*
 * Shows a bottom popup for recording a voice clip, playing it back and handing the result to a
 * caller. The constructor inflates and binds the layout, then wires up the recorder, the playback
 * intent and the click handlers; binding has to come first because those steps use the bound
 * views. The recording button reports through VoiceRecordCallback, which on finish stores the file
 * path and duration and switches from the record panel to the finished panel. From there the play
 * view toggles PlayMediaService, reset returns to the record panel, and finish passes the path and
 * the duration in seconds to the OnVoiceRecordListener, then dismisses. Dismissing, resetting and
 * finishing all call releaseRecording.
 */
package com.jaldavia.shz.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.media.PlayMediaService;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.view.RecordTextView;

import unnamed.BasePopupWindow;
import unnamed.TimeUtil;
import unnamed.VoiceCountDownTimer;
import unnamed.VoiceRecorder;

public class RecordVoicePopWindow extends BasePopupWindow {

    @BindView(R.id.voiceTimeSpan) public TextView voiceTimeSpan;
    @BindView(R.id.recordVoiceFinishView) public ViewGroup recordVoiceFinishView;
    @BindView(R.id.recordView) public ViewGroup recordView;
    @BindView(R.id.voiceRecordView) public RecordTextView voiceRecordView;
    @BindView(R.id.recordTipTV) public TextView recordTipTV;
    @BindView(R.id.playVoiceButton) public IconTextView playVoiceButton;
    @BindView(R.id.playView) public ViewGroup playView;
    @BindView(R.id.tv_record_reset) public View resetView;
    @BindView(R.id.tv_record_finish) public View finishView;

    /**
     * Built once by initIntent; each onRecordFinished puts the new file path under the same extra
     * key, replacing the old one, so playback always gets the newest clip.
     */
    public Intent playIntent;
    /**
     * Set when the play handler starts PlayMediaService and cleared when it stops it or on reset;
     * the next play click starts or stops the service according to this flag.
     */
    public boolean serviceStarted = false;

    public VoiceRecorder audioRecord;
    /**
     * These hold the values from the last onRecordFinished. Before any finish they are null and 0.
     */
    public String audioFilePath;
    public long recordDuration;
    /**
     * Cancelled, released and set to null by releaseRecording, so a repeated release skips it.
     */
    public VoiceCountDownTimer countdown;

    public RecordVoicePopWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_record_voice, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        //设置宽度
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        setFocusable(true); //设置PopupWindow可获得焦点
        //设置非PopupWindow区域可触摸
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopupWindowAnimation);

        initRecorder();
        initIntent();
        bindClickListeners();
        // Any dismissal, including the dismiss() in the finish handler, runs releaseRecording, so
        // playback started from this window is stopped when it closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                releaseRecording();
            }
        });
    }

    /**
     * Does nothing when hidden, so callers need not check isShowing first.
     */
    public void dismissIfShowing() {
        if(isShowing()) {
            dismiss();
        }
    }

    public void showAtBottom(View parent) {
        if(!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    protected void initIntent() {
        playIntent = new Intent(activity, PlayMediaService.class);
    }

    /**
     * Leaves the popup in its record state, with the record panel visible and the finished panel
     * gone; reset restores the same state.
     */
    protected void initRecorder() {
        audioRecord = new VoiceRecorder(activity);

        voiceRecordView.setAudioRecord(audioRecord);
        voiceRecordView.setMaxRecordTimeLength(180);
        voiceRecordView.setRecordListener(new VoiceRecordCallback());
        recordView.setVisibility(View.VISIBLE);
        recordVoiceFinishView.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        // Each click alternates between starting and stopping the service with playIntent, which
        // carries the path of the last finished recording.
        playView.setOnClickListener(v -> {
            if(!serviceStarted) {
                activity.startService(playIntent);
                serviceStarted = true;
            } else {
                activity.stopService(playIntent);
                serviceStarted = false;
            }
        });
        resetView.setOnClickListener(v -> {
            recordView.setVisibility(View.VISIBLE);
            recordVoiceFinishView.setVisibility(View.GONE);
            recordTipTV.setText(activity.getResources().getString(R.string.pub_dynamic_voice_tip));
            voiceTimeSpan.setText("00:00");
            releaseRecording();
            // releaseRecording stops the service but leaves the flag set, so it is cleared here;
            // otherwise the next play click would stop the service instead of starting playback.
            serviceStarted = false;
        });
        finishView.setOnClickListener(v -> {
            // recordDuration is in milliseconds, so the listener gets whole seconds: a 12-second
            // clip stored as 12000 is reported as 12. With no listener set the window still
            // dismisses, and that also runs the dismiss listener.
            releaseRecording();
            if (listener != null) {
                listener.onRecordEnd(audioFilePath, (int)(recordDuration / 1000L));
            }
            dismiss();
        });
    }

    /**
     * Stops playback only if this window started it, then tears down any countdown.
     */
    public void releaseRecording() {
        if(serviceStarted) {
            activity.stopService(playIntent);
        }
        if(countdown != null) {
            countdown.cancel();
            countdown.release();
            countdown = null;
        }
    }

    /**
     * Stays null until setListener is called; the finish handler then skips the callback.
     */
    private OnVoiceRecordListener listener;

    public void setListener(OnVoiceRecordListener listener) {
        this.listener = listener;
    }

    public interface OnVoiceRecordListener {
        void onRecordEnd(String filePath, int duration);
    }

    class VoiceRecordCallback implements RecordTextView.RecordTextListener {

        @Override
        public void onRecordStart() {
            Log.d("mylisten", "start");
            recordTipTV.setText("松开结束");
            // Greys the button text while recording; cancel, finish and too-short each restore the
            // brand colour.
            voiceRecordView.setTextColor(activity.getResources().getColor(R.color.grey_b));
        }

        @Override
        public void onRecordProgress(double power, float duration) {
        }

        /**
         * Unlike onRecordTooShort, a cancel also resets the time label.
         */
        @Override
        public void onRecordCancel() {
            voiceRecordView.setTextColor(activity.getResources().getColor(R.color.brand));
            recordTipTV.setText(activity.getResources().getString(R.string.pub_dynamic_voice_tip));
            voiceTimeSpan.setText("00:00");
        }

        @Override
        public void onRecordFinished(String filePath, long timeSpan) {
            Log.e("PublishVoiceDynamic", "record voice end, file = " + filePath + ", record time = " + timeSpan);
            Log.d("mylisten", "end");
            voiceRecordView.setTextColor(activity.getResources().getColor(R.color.brand));
            // Kept for the finish handler, which reports it together with the duration.
            audioFilePath = filePath;
            playIntent.putExtra(PlayMediaService.INTENT_MEDIA_PLAY, filePath);
            // The button tells whole seconds; recordDuration is kept in milliseconds.
            recordDuration = timeSpan * 1000L;
            recordTipTV.setText("录音结束");
            recordView.setVisibility(View.GONE);
            recordVoiceFinishView.setVisibility(View.VISIBLE);
            voiceTimeSpan.setText(TimeUtil.formatDuration(timeSpan));
        }

        @Override
        public void onRecordTooShort() {
            // Only the colour and tip are reset; the path and duration from an earlier finish stay
            // as they were.
            voiceRecordView.setTextColor(activity.getResources().getColor(R.color.brand));
            recordTipTV.setText(activity.getResources().getString(R.string.pub_dynamic_voice_tip));
        }
    }
}
