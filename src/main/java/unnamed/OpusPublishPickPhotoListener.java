/*
 * Opens the photo picker in multi-select mode, limited to the number of slots left below the app's
 * photo maximum.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.OpusPublishActivity;

public class OpusPublishPickPhotoListener implements PhotoGridAdapter.ItemClickListener {

    final OpusPublishActivity activity;

    public OpusPublishPickPhotoListener(OpusPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", true);
        // With a maximum of N and 3 photos already picked, maxLength is N - 3. The value 30 is
        // passed as the request code.
        bundle.putInt("maxLength", AppConstants.MAX_PHOTO_COUNT - activity.photos.size());
        Navigator.getInstance().openForResult("pick/photo", bundle, 30, activity);
    }
}
