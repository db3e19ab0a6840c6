/*
 * Plays one video from the "videoUri" intent extra in a VideoView with play, pause and close
 * controls, a seek bar and time labels. onCreate checks the address (and the network for type 1)
 * before setting the URI. onPrepared then sizes the view, enables the controls, optionally seeks
 * back to a saved position and starts playback. While playing, SeekBarUpdater reposts itself on a
 * Handler, moving the seek bar and recording the position in the static currentProgress. Static
 * helpers expose private state and methods to other code.
 */
package com.jaldavia.shz.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavia.shz.R;

import unnamed.LogUtil;
import unnamed.MobileDataDialogNegativeListener;
import unnamed.MobileDataDialogPositiveListener;
import unnamed.NetworkUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.VideoBufferingUpdateListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoSeekBarChangeListener;
import unnamed.VideoSeekCompleteListener;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    @Bind(R.id.btn_close)
    TextView btn_close;
    @Bind(R.id.player)
    public VideoView mPlayer;
    @Bind(R.id.pauseLayout)
    public View pauseLayout;
    @Bind(R.id.playVideoView)
    View playVideoView;
    @Bind(R.id.loadingLayout)
    public View loadingLayout;
    @Bind(R.id.btnPause) View btnPause;
    @Bind(R.id.currentTime)
    public TextView currentTime;
    @Bind(R.id.seek)
    public SeekBar mSeekBar;
    @Bind(R.id.totalTime)
    TextView totalTime;

    //视频地址
    private String videoUri;

    //本次用户是否处于seek状态
    private boolean userSeeking = false;
    /**
     * Starts true and is never read inside this class; it is only reachable through isShouldResume
     * and setShouldResume.
     */
    private boolean shouldResume = true;

    /**
     * Static, so duration and currentProgress are shared by every instance and outlive a recreated
     * activity for as long as the process lives; duration holds milliseconds from the last
     * onPrepared.
     */
    private   static   int  duration;
    private static  int      currentProgress = 0;
    //当前Activity恢复后，根据videoUri判断是否要继续播放
    private  String   restoredVideoUri;

    private  Handler handler = new Handler();
    private SeekBarUpdater seekBarUpdater;
    //是否正在更新SeekBar
    private boolean seekBarRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        videoUri = getIntent().getStringExtra("videoUri");
        int type = getIntent().getIntExtra("type",0);
        if(TextUtils.isEmpty(videoUri)){
            ToastUtil.showError("无播放地址");
            finish();
        }else {
            LogUtil.debug("videoUri: " + videoUri +" ,type: "+type);
            // Only type 1 checks the network: status 0 finishes at once, and any other status
            // except 2 shows a confirmation dialog whose two listeners receive this activity,
            // while the setup below continues without waiting for an answer.
            if(1 == type){
                int status = NetworkUtil.getNetworkType(VideoPlayerActivity.this);
                if (status == 0) {
                    ToastUtil.showError("无网络");
                    finish();
                    return;
                } else if (status != 2) {
                    ToastUtil.showDialog(VideoPlayerActivity.this, null, "您正在使用手机流量，继续使用？",
                            new MobileDataDialogPositiveListener(this), new MobileDataDialogNegativeListener(this), false);
                }
            }
            mPlayer.setVideoURI(Uri.parse(videoUri));
            //默认禁用播放按钮。等到onPrepared之后再启用
            playVideoView.setEnabled(false);
            mSeekBar.setEnabled(false);
            setupListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //如果之前正在播放，则暂停
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and removes any pending updater post so the Handler does not run it after
        // the activity is destroyed.
        mPlayer.stopPlayback();
        stopSeekBarUpdates();
    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position also lives in the static field, but the Bundle copy survives when the
        // process itself is recreated.
        outState.putInt("currentProgress",currentProgress);
        outState.putString("videoUri",videoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentProgress = savedInstanceState.getInt("currentProgress");
        // onPrepared compares restoredVideoUri with videoUri, so a saved position is only reused
        // for the same address.
        restoredVideoUri = savedInstanceState.getString("videoUri");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        duration = mPlayer.getDuration();
        final int videoHeight = mediaPlayer.getVideoHeight();
        final int videoWidth = mediaPlayer.getVideoWidth();
        LogUtil.debug("MediaPlayer - w: " + videoWidth + " h:" + videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) mPlayer.getLayoutParams();
            // Keeps the measured width and scales the height by the video's aspect ratio with
            // integer division: a 1080-wide view and a 640x360 video give 1080 * 360 / 640 = 607.
            lp.height = mPlayer.getMeasuredWidth() * videoHeight / videoWidth;
            mPlayer.setLayoutParams(lp);
            totalTime.setText(TimeUtil.formatSeconds(duration/1000));
            mSeekBar.setMax(duration);
            mSeekBar.setEnabled(true);
            playVideoView.setEnabled(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Seeks back only when the user is not dragging, a positive position was saved, and
            // the address matches the restored one.
            if (!userSeeking && currentProgress > 0 && videoUri.equals(restoredVideoUri)) {
                LogUtil.debug("Restart seekTo: " + currentProgress);
                mPlayer.seekTo(currentProgress);
                pauseLayout.setVisibility(View.GONE);
            }
            play();
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingUpdateListener(this));
            mediaPlayer.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        }else {
            // A zero width or height is treated as unplayable: an error toast is shown and the
            // activity finishes without enabling the controls.
            ToastUtil.showError("抱歉,该视频无法播放~");
            finish();
        }
    }

    @OnClick(R.id.playVideoView)
    public void playVideoClick(View v) {
        play();
    }

    @OnClick(R.id.btnPause)
    public void pauseVideoClick(View v) {
        pause();
    }

    @OnClick(R.id.btn_close)
    public void activityClosed(View view) {
        finish();
    }

    private void setupListeners() {
        mPlayer.setOnPreparedListener(this);
        mSeekBar.setOnSeekBarChangeListener(new VideoSeekBarChangeListener(this));
        mPlayer.setOnErrorListener(new VideoErrorListener(this));
    }
    private void play() {
        if (mPlayer.isPlaying()) {
            LogUtil.debug("Video has been Playing");
        } else {
            LogUtil.debug("Video Playing");
            //If playback complete, reset from the start
            if (userSeeking) {
                // When userSeeking is set, it is cleared here and the seek bar and elapsed label
                // are reset to zero before start().
                userSeeking = false;
                mSeekBar.setProgress(0);
                currentTime.setText(TimeUtil.formatSeconds(0));
            }
            mPlayer.start();
            startSeekBarUpdates();
            loadingLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.GONE);
        }
    }

    private void pause() {
        LogUtil.debug("pauseVideo");
        // Only pauses a playing player, but always stops updates and shows the pause overlay, so
        // onPause on a video that never started still shows the overlay.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        stopSeekBarUpdates();
        pauseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始更新SeekBar
     */
    private void startSeekBarUpdates() {
        // The flag keeps a second chain of updater posts from starting, which would otherwise
        // double the update rate.
        if (seekBarRunning) {
            LogUtil.debug("UpdateSeekBar has been running");
        } else {
            LogUtil.debug("startUpdateSeekBar");
            if(null==seekBarUpdater){
                seekBarUpdater = new SeekBarUpdater();
            }
            handler.postDelayed(seekBarUpdater, 200);
            seekBarRunning = true;
        }
    }

    /**
     * 停止更新SeekBar
     */
    private void stopSeekBarUpdates() {
        LogUtil.debug("stopUpdateSeekBar");
        handler.removeCallbacks(seekBarUpdater);
        seekBarRunning = false;
    }

    /**
     * Each run reads the player position and records it. It then either reposts itself (every 200
     * ms near the start or while duration is unknown, every 1000 ms otherwise) or shows the end
     * state and stops.
     */
    class SeekBarUpdater implements Runnable{
        @Override
        public void run() {
            LogUtil.debug("UpdateSeekBarThread Running ...");
            int position = mPlayer.getCurrentPosition();
            // The loading overlay is hidden when the player is not playing or the position moved
            // since the last recorded value; it is left as is only while playing on an unchanged
            // position.
            if (!mPlayer.isPlaying() || getCurrentProgress() != position) {
                loadingLayout.setVisibility(View.GONE);
            }
            LogUtil.debug(position+"/"+getDuration());
              //播放中记录当前进度
              if(position>0){
                  setCurrentProgress(position);
              }else if(position<0){
              //currentPosition返回负值时按播放结束处理
                  showPlaybackComplete();
                  return;
              }

              //时长无效或刚开始播放时，200ms后再次检查
              if (duration== 0 || (position <= 1000)) {
                  handler.postDelayed(this, 200);
              //未seek的状态下更新
              } else if (!userSeeking) {
                  currentTime.setText(TimeUtil.formatSeconds(position / 1000));
                  // Compares whole seconds so the bar fills to max in the last second: with
                  // duration 61500 and position 61200 both give 61, so progress jumps to max
                  // instead of 61200.
                  if((position/1000)!= (duration/1000)){
                      mSeekBar.setProgress(position);
                  }else{
                      mSeekBar.setProgress(mSeekBar.getMax());
                  }
                  handler.postDelayed(this, 1000);
              } else {
                  showPlaybackComplete();
              }
        }
        private void showPlaybackComplete(){
            ToastUtil.showMessage( "播放结束");
            currentTime.setText(TimeUtil.formatSeconds(duration/1000));
            mSeekBar.setProgress(mSeekBar.getMax());
            pauseLayout.setVisibility(View.VISIBLE);
            playVideoView.setEnabled(true);
            // Clearing the saved position keeps a later onPrepared from seeking back into a
            // finished video.
            currentProgress = 0;
            stopSeekBarUpdates();
            LogUtil.debug("updateSeekBar - playCompletion");
        }
    };

    /**
     * Static helpers that take an activity let code outside this class read and change its private
     * fields and call its private methods; each setter returns the value it stored.
     */
    public static boolean setUserSeeking(VideoPlayerActivity captureActivity, boolean userSeeking) {
        captureActivity.userSeeking = userSeeking;
        return captureActivity.userSeeking;
    }
    public static boolean isShouldResume(VideoPlayerActivity captureActivity){
        return captureActivity.shouldResume;
    }

    public static int  setCurrentProgress(int currentProgress){
        VideoPlayerActivity.currentProgress = currentProgress;
        return  VideoPlayerActivity.currentProgress;
    }
    public static int getCurrentProgress(){
        return VideoPlayerActivity.currentProgress ;
    }
    public static int getDuration(){
        return VideoPlayerActivity.duration;
    }



    public static boolean setShouldResume(VideoPlayerActivity captureActivity, boolean shouldResume) {
        captureActivity.shouldResume = shouldResume;
        return captureActivity.shouldResume;
    }


    public static void startPlaybackFor(VideoPlayerActivity captureActivity) {
        captureActivity.play();
    }




    public static void stopSeekBarUpdatesFor(VideoPlayerActivity captureActivity) {
        captureActivity.stopSeekBarUpdates();
    }

}
