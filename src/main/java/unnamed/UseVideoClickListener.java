/*
 * Returns the recorded file's path to the caller as an OK result and closes the recorder.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.activity.VideoRecordActivity;

/**
 * 使用 hands the recording's path back under "videoPath".
 */
public class UseVideoClickListener implements View.OnClickListener {

    final VideoRecordActivity activity;

    public UseVideoClickListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("videoPath", activity.videoRecordView.getVideoFilePath());
        // The result is set before finish so the launching screen receives it in onActivityResult.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
