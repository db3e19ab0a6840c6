/*
 * Reacts to the player reaching the end by updating the activity's seek state.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * At the end of the video the screen's flag is set, so that the seek bar updater shows the end and
 * the next play starts from the beginning.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoPlayerActivity.setUserSeeking(activity, true);
        // A static call with no activity argument, so the progress reset is not tied to this
        // screen instance.
        VideoPlayerActivity.setCurrentProgress(0);
    }
}
