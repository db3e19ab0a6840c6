/*
 * Cancels cropping by finishing CropImageActivity, without handing any result back.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CropImageActivity;

public class CropCancelClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    public CropCancelClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
