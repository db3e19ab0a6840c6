/*
 * When the player reports a finished seek, calls startPlaybackFor, but only if isShouldResume is
 * true for the activity; otherwise the player is left as it was.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * Once a seek lands, playing goes on from there unless the player was paused by the user.
 */
public class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPlayerActivity activity;

    public VideoSeekCompleteListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (VideoPlayerActivity.isShouldResume(activity)) {
            VideoPlayerActivity.startPlaybackFor(activity);
        }
    }
}
