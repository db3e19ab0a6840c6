/*
 * Tap handler for retaking, leaving the reset to the activity's static resetCapture.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * 重拍 drops the recording and goes back to the camera.
 */
public class RecordResetClickListener implements View.OnClickListener {

    final VideoRecordActivity activity;

    public RecordResetClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Keeps no state of its own, so one instance can serve every tap.
        VideoRecordActivity.resetCapture(activity);
    }
}
