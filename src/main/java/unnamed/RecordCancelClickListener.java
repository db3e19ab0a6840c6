/*
 * Closes the video record activity when cancel is tapped.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * 取消 leaves the recorder without a video.
 */
public class RecordCancelClickListener implements View.OnClickListener {

    final VideoRecordActivity activity;

    public RecordCancelClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No result is set here, so a caller waiting for one gets the default canceled result.
        activity.finish();
    }
}
