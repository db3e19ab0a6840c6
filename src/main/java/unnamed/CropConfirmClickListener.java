/*
 * Confirms the crop: it shows the loading view over the root layout, then starts the activity's
 * CropTask.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CropImageActivity;

public class CropConfirmClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    public CropConfirmClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(CropImageActivity.getRootLayout(activity));
        // CropTask is an inner class of the activity, so the activity.new syntax is used to create
        // it bound to this activity.
        activity.new CropTask().execute();
    }
}
