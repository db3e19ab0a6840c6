/*
 * On prepare, seeks to 1 ms without calling start, so a frame is drawn while the player stays
 * paused.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * The prepared preview shows its first frame.
 */
public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoRecordActivity activity;

    public PreviewPreparedListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo(1);
    }
}
