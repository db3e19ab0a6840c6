/*
 * Uploads refund photos one after another. Each success stores the returned URL under the local
 * path and starts the next index, and the last success ends the upload state. A bad response or a
 * request error stops the chain, clears the uploading flag, hides the loader and shows the upload
 * error.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderRefundActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundPhotoUploadCallback implements LegacyApiClient.LegacyCallback {
    final OrderRefundActivity activity;
    final int index;
    final ArrayList list;
    final String path;

    public RefundPhotoUploadCallback(OrderRefundActivity orderRefundActivity, String str, int i, ArrayList arrayList) {
        this.activity = orderRefundActivity;
        this.path = str;
        this.index = i;
        this.list = arrayList;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            OrderRefundActivity.getPhotoUrlMap(this.activity).put(this.path, ((JSONObject) obj).getString("data"));
            // Only the last index ends the chain. For example, with 4 photos index 3 hides the
            // loader, while indexes 0 to 2 start the next upload.
            if (this.index == this.list.size() - 1) {
                this.activity.hideLoading();
                OrderRefundActivity.setUploading(this.activity, false);
                return;
            }
            OrderRefundActivity.uploadPhoto(this.activity, this.list, this.index + 1);
        } catch (JSONException e) {
            // A response without a string data field ends the chain the same way a request error
            // does.
            OrderRefundActivity.setUploading(this.activity, false);
            this.activity.hideLoading();
            OrderRefundActivity.showUploadError(this.activity);
        }
    }

    @Override
    public void onError(ApiException apiException) {
        OrderRefundActivity.setUploading(this.activity, false);
        this.activity.hideLoading();
        OrderRefundActivity.showUploadError(this.activity);
    }
}
