/*
 * Records a video with a VideoRecordView and then previews the saved file in a VideoView,
 * switching between the capture layout and the playback layout. The button listeners and preview
 * callbacks are separate classes handed this activity. They reach its private state and methods
 * through the static helpers at the bottom. During preview, a Timer runs a PlaybackTimerTask every
 * 200 ms, and RecordHandler turns a message's what value into the elapsed-seconds label.
 */
package com.jaldavia.shz.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.VideoRecordView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

import unnamed.PlayButtonClickListener;
import unnamed.PlaybackTimerTask;
import unnamed.PreviewCompletionListener;
import unnamed.PreviewPlayerPreparedListener;
import unnamed.PreviewPreparedListener;
import unnamed.RecordButtonClickListener;
import unnamed.RecordCancelClickListener;
import unnamed.RecordResetClickListener;
import unnamed.UseVideoClickListener;

public class VideoRecordActivity extends BaseActivity {
	@Bind(R.id.videoRecorder)
	public VideoRecordView videoRecordView;
	@Bind(R.id.captureLayout)
	ViewGroup captureLayout;
	@Bind(R.id.cancelButton)
	TextView cancelButton;
	@Bind(R.id.recordButton)
	public ImageView recordButton;
	@Bind(R.id.playTimeTip)
	public TextView playTimeTip;

	@Bind(R.id.videoPlayLayout)
	RelativeLayout videoPlayLayout;

	@Bind(R.id.videoPlayer)
	public VideoView videoPlayer;
	@Bind(R.id.playLayout)
	ViewGroup playLayout;
	@Bind(R.id.resetButton)
	TextView resetButton;
	@Bind(R.id.playButton)
	public TextView playButton;
	@Bind(R.id.useButton)
	TextView useButton;

	/**
	 * Replaced on every startVideoPlayback and cancelled by stopAll; a cancelled Timer cannot take
	 * new tasks, so a new one is created each time.
	 */
	private Timer recordTimer;
	// 1:空闲 2:暂停 3:播放中
	private int state = 1;
	/**
	 * Only set through setMediaPlayer; startMediaPlayback and pauseMediaPlayback act on it rather
	 * than on videoPlayer.
	 */
	private MediaPlayer mediaPlayer;
	private RecordHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_recorder);
		ButterKnife.bind(this);
		setupListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		videoRecordView.stopRecording();
		//如果之前正在播放，则暂停
		if (videoPlayer.isPlaying()) {
			pauseMediaPlayback();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopAll cancels the timer so its task stops running once the activity is gone.
		stopAll(true);
		mediaPlayer = null;
	}

	/**
	 * 更新UI状态
	 */
	public void updatePlayTime(int elapsedSeconds) {
		// Shows seconds followed by a double quote mark, so 12 becomes 12".
		playTimeTip.setText(elapsedSeconds + "\"");
	}

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
	 * alive; a message arriving after the activity is collected is logged and dropped. msg.what is
	 * used directly as the seconds value.
	 */
	public static class RecordHandler extends Handler {
		WeakReference<VideoRecordActivity> activityRef;

		public RecordHandler(VideoRecordActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoRecordActivity activity = activityRef.get();
			Log.d("VideoRecordActivity", "handleMessage:" + msg.what);
			if (activity != null) {
				activity.updatePlayTime(msg.what);
			}
		}
	}

	private void setupListeners() {
		// Created in onCreate on the main thread, so updatePlayTime runs on the UI thread
		// regardless of which thread sends the message.
		handler = new RecordHandler(this);

		cancelButton.setOnClickListener(new RecordCancelClickListener(this));
		recordButton.setOnClickListener(new RecordButtonClickListener(this));

		videoRecordView.setVideoRotation(getWindowManager().getDefaultDisplay().getRotation());
		//重拍
		resetButton.setOnClickListener(new RecordResetClickListener(this));
		//播放、暂停
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		//完成视频录制
		useButton.setOnClickListener(new UseVideoClickListener(this));
	}

	/*
	* 录像完成后，显示预览。
	* */
	private void showVideoPreview(String videoSavePath) {
		captureLayout.setVisibility(View.GONE);
		videoPlayLayout.setVisibility(View.VISIBLE);
		playLayout.setVisibility(View.VISIBLE);
		//Init Video Playback
		videoPlayer.setVideoURI(Uri.fromFile(new File(videoSavePath)));
		videoPlayer.setOnPreparedListener(new PreviewPreparedListener(this));
		videoPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
		videoPlayer.setOnPreparedListener(new PreviewPlayerPreparedListener(this));
	}

	private void startVideoPlayback() {
		try {
			//Timer for playback preview
			if (recordTimer != null) {
				recordTimer.cancel();
			}
			recordTimer = new Timer();
			// Runs immediately and then every 200 ms on the Timer's own background thread, not the
			// UI thread.
			recordTimer.scheduleAtFixedRate(new PlaybackTimerTask(this), 0, 200);
			videoRecordView.setVisibility(View.GONE);
			videoPlayer.start();
			state = 3;
			playButton.setText(R.string.icon_video_pause);
			videoPlayer.setVisibility(View.VISIBLE);
			playTimeTip.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void startMediaPlayback() {
		try {
			// Resumes through the MediaPlayer field rather than videoPlayer and leaves the timer
			// untouched.
			mediaPlayer.start();
			state = 3;
			playButton.setText(R.string.icon_video_pause);
			videoPlayer.setVisibility(View.VISIBLE);
			playTimeTip.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void pauseMediaPlayback() {
		try {
			// If this call throws, the catch only prints it, so state and the button icon stay as
			// they were.
			mediaPlayer.pause();
			state = 2;
			playButton.setText(R.string.icon_video_play);
			videoPlayer.setVisibility(View.VISIBLE);
			playTimeTip.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void stopAll(boolean reset) {
		try {
			if (reset) {
				playTimeTip.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				playButton.setText(R.string.icon_video_play);
			}
			if (recordTimer != null) {
				// Timer.cancel has no effect on a timer already cancelled, so calling stopAll
				// twice does no harm.
				recordTimer.cancel();
			}
			if (videoPlayer.isPlaying()) {
				videoPlayer.stopPlayback();
			}
			// state returns to idle even when playback was not running; with reset false the play
			// layout and label stay visible.
			state = 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void resetUi() {
		stopAll(true);
		// Resets the camera before showing the recorder view again and hiding the preview layout.
		videoRecordView.resetCamera();
		videoRecordView.setVisibility(View.VISIBLE);
		captureLayout.setVisibility(View.VISIBLE);
		videoPlayLayout.setVisibility(View.GONE);
		recordButton.setImageResource(R.mipmap.record_button_start);
	}

	/**
	 * Static helpers that take an activity let code outside this class set or read its private
	 * fields and call its private methods; setMediaPlayer returns what it stored.
	 */
	public static MediaPlayer setMediaPlayer(VideoRecordActivity captureActivity, MediaPlayer mediaPlayer) {
		captureActivity.mediaPlayer = mediaPlayer;
		return captureActivity.mediaPlayer;
	}

	public static VideoRecordActivity.RecordHandler getHandler(VideoRecordActivity captureActivity) {
		return captureActivity.handler;
	}

	public static int getState(VideoRecordActivity captureActivity) {
		return captureActivity.state;
	}

	public static void startVideoPlaybackFor(VideoRecordActivity captureActivity) {
		captureActivity.startVideoPlayback();
	}

	public static void showVideoPreviewFor(VideoRecordActivity captureActivity, String videoSavePath) {
		captureActivity.showVideoPreview(videoSavePath);
	}

	public static void startMediaPlaybackFor(VideoRecordActivity captureActivity) {
		captureActivity.startMediaPlayback();
	}

	public static void pauseMediaPlaybackFor(VideoRecordActivity captureActivity) {
		captureActivity.pauseMediaPlayback();
	}

	public static void stopAllFor(VideoRecordActivity captureActivity, boolean reset) {
		captureActivity.stopAll(reset);
	}

	public static void resetCapture(VideoRecordActivity captureActivity) {
		captureActivity.resetUi();
	}

}
