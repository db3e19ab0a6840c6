/*
 * Completion listener for the recorder's preview player: at the end of playback it calls
 * VideoRecordActivity.stopAllFor with false, then resets playButton's icon text.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * At the preview's end the player stops and the button offers to play again.
 */
public class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoRecordActivity activity;

    public PreviewCompletionListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        VideoRecordActivity.stopAllFor(activity, false);
        activity.playButton.setText(R.string.icon_video_play);
    }
}
