/*
 * One button drives the recorder's preview: onClick reads the activity's state code and picks one
 * of VideoRecordActivity's three playback helpers.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * Plays the recording from the start, pauses it while it plays, and goes on after a pause.
 */
public class PlayButtonClickListener implements View.OnClickListener {

    final VideoRecordActivity activity;

    public PlayButtonClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // State 3 calls pauseMediaPlaybackFor, 2 calls startMediaPlaybackFor, and any other value
        // calls startVideoPlaybackFor.
        switch (VideoRecordActivity.getState(activity)) {
            case 3:
                VideoRecordActivity.pauseMediaPlaybackFor(activity);
                break;
            case 2:
                VideoRecordActivity.startMediaPlaybackFor(activity);
                break;
            default:
                VideoRecordActivity.startVideoPlaybackFor(activity);
                break;
        }
    }
}
