/*
 * Ends the video picker with RESULT_OK and an Intent whose "videoPath" extra carries
 * PickVideoActivity.getSelectedPath; the caller reads it in its onActivityResult, and finish()
 * right after setResult delivers it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.activity.PickVideoActivity;

/**
 * 确定 hands the chosen video's path back under "videoPath".
 */
public class ConfirmClickListener implements View.OnClickListener {

    final PickVideoActivity activity;

    public ConfirmClickListener(PickVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("videoPath", PickVideoActivity.getSelectedPath(activity));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
