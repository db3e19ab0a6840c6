/*
 * Copies the player's buffered percentage onto the activity's seek bar as secondary progress.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * Shows how much of the video has been buffered as the seek bar's second progress.
 */
public class VideoBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerActivity activity;

    public VideoBufferingUpdateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The division comes first: a max of 1000 and 37 percent give 10 * 37 = 370.
        activity.mSeekBar.setSecondaryProgress(activity.mSeekBar.getMax() / 100 * percent);
    }
}
