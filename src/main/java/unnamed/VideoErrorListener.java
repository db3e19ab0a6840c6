/*
 * On a playback error, stops the activity's seek bar updates, shows a toast and closes the player
 * screen.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * A video the player cannot play closes the screen with a message.
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerActivity activity;

    public VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoPlayerActivity.stopSeekBarUpdatesFor(activity);
        ToastUtil.showError("抱歉,该视频无法播放~");
        activity.finish();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
