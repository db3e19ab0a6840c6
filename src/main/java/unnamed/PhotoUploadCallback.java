/*
 * Uploads refund photos one after another. Each success stores the returned data string in the
 * activity's uploaded image map under this photo's key. It then either starts the upload at index
 * + 1 or, after the last photo, hides the progress dialog and clears the uploading flag. A JSON
 * failure or an API error stops the chain, clears the flag, hides the dialog and reports the
 * failure.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadCallback implements LegacyApiClient.LegacyCallback {
    String key;
    int index;
    ArrayList list;
    final OrderRefundRefuseActivity activity;

    public PhotoUploadCallback(OrderRefundRefuseActivity activity, String key, int index, ArrayList list) {
        this.activity = activity;
        this.key = key;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            OrderRefundRefuseActivity.getUploadedImages(this.activity).put(this.key, jsonObject.getString("data"));
            // With 3 photos, indexes 0 and 1 pass on to the next upload, and index 2 equals size -
            // 1, which ends the run.
            if (this.index == this.list.size() - 1) {
                this.activity.hideProgressDialog();
                OrderRefundRefuseActivity.setUploading(this.activity, false);
            } else {
                OrderRefundRefuseActivity.uploadPhoto(this.activity, this.list, this.index + 1);
            }
        } catch (JSONException e) {
            OrderRefundRefuseActivity.setUploading(this.activity, false);
            this.activity.hideProgressDialog();
            OrderRefundRefuseActivity.onUploadFailed(this.activity);
        }
    }

    @Override
    public void onError(ApiException error) {
        OrderRefundRefuseActivity.setUploading(this.activity, false);
        this.activity.hideProgressDialog();
        OrderRefundRefuseActivity.onUploadFailed(this.activity);
    }
}
