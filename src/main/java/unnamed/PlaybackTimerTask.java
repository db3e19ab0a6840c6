/*
 * Timer task meant for repeated scheduling: each run reads the player's position and posts it to
 * the activity's handler.
 */
package unnamed;

import java.util.TimerTask;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * While the preview plays, tells the screen's handler the seconds played.
 */
public class PlaybackTimerTask extends TimerTask {

    final VideoRecordActivity activity;

    public PlaybackTimerTask(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getCurrentPosition is in milliseconds and integer division truncates, so 2750 ms is sent
        // as message code 2.
        VideoRecordActivity.getHandler(activity).sendEmptyMessage(activity.videoPlayer.getCurrentPosition() / 1000);
    }
}
