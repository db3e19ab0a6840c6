/*
 * Ties a seek bar's drag gestures to a VideoPlayerActivity. Touch start calls
 * stopSeekBarUpdatesFor. Moves made by the user rewrite the activity's currentTime label. Release
 * records the progress and seeks mPlayer to it. Progress is in milliseconds throughout.
 */
package unnamed;

import android.widget.SeekBar;

import com.jaldavia.shz.activity.VideoPlayerActivity;

/**
 * Dragging the seek bar stops its updates and shows the dragged time; letting go seeks the video
 * there.
 */
public class VideoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerActivity activity;

    public VideoSeekBarChangeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // 65,400 ms divides to 65 whole seconds before formatting; moves not made by the user
            // leave the label alone.
            activity.currentTime.setText(TimeUtil.formatSeconds(progress / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VideoPlayerActivity.stopSeekBarUpdatesFor(activity);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The same progress value goes to setCurrentProgress and to seekTo, so both take
        // milliseconds; nothing here restarts playback.
        VideoPlayerActivity.setUserSeeking(activity, false);
        VideoPlayerActivity.setCurrentProgress(seekBar.getProgress());
        activity.mPlayer.seekTo(seekBar.getProgress());
    }
}
