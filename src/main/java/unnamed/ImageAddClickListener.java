/*
 * Opens the photo picker from the refund refusal screen, unless an upload is still in progress, in
 * which case a long toast asks the user to wait.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

public class ImageAddClickListener implements PhotoGridAdapter.ItemClickListener {

    final OrderRefundRefuseActivity activity;

    public ImageAddClickListener(OrderRefundRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (OrderRefundRefuseActivity.isUploading(activity)) {
            Toast.makeText(activity, "图片正在上传中，请稍等", Toast.LENGTH_LONG).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheckbox", true);
        // maxLength is the room left: with a limit of 6 and 2 photos held, the picker allows 4
        // more. The result returns with request code 30.
        bundle.putInt("maxLength", OrderRefundRefuseActivity.getMaxPhotoCount(activity) - OrderRefundRefuseActivity.getPhotos(activity).size());
        Navigator.getInstance().openForResult("pick/photo", bundle, 30, activity);
    }
}
