/*
 * Once the player is prepared, hands that MediaPlayer to VideoRecordActivity.setMediaPlayer, so
 * later pause and resume calls act on this instance.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * The prepared preview's player is the one that pausing and going on act on.
 */
public class PreviewPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoRecordActivity activity;

    public PreviewPlayerPreparedListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoRecordActivity.setMediaPlayer(activity, mp);
    }
}
