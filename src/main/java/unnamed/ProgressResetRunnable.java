/*
 * Resets the record view after a recording: it stops the red dot's animation on the progress bar,
 * hides the progress bar and shows the settings layout again.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * After a recording the progress bar goes away and the camera settings come back.
 */
public class ProgressResetRunnable implements Runnable {

    final VideoRecordView view;

    public ProgressResetRunnable(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VideoRecordView.getVideoProgress(view).redDot.clearAnimation();
        VideoRecordView.getVideoProgress(view).setVisibility(View.GONE);
        VideoRecordView.getSettingLayout(view).setVisibility(View.VISIBLE);
    }
}
