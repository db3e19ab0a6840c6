/*
 * Uploads review photos one at a time. Each callback stores the server URL for its local path,
 * then either starts the upload of the next list entry or, for the last one, ends the upload state
 * and decides whether to submit. The activity's path-to-URL map, photo path list and uploading
 * flag are shared with AddPhotoClickListener and RemovePhotoClickListener.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.activity.OrderJudgeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgePhotoUploadCallback implements LegacyApiClient.LegacyCallback {
    final OrderJudgeActivity activity;
    final int index;
    final List list;
    final String path;

    public JudgePhotoUploadCallback(OrderJudgeActivity orderJudgeActivity, String str, int i, List list) {
        this.activity = orderJudgeActivity;
        this.path = str;
        this.index = i;
        this.list = list;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            // Maps the local path to the URL in the response's data field. If that field is
            // missing, JSONException is thrown, and the chain stops here with only a log entry.
            OrderJudgeActivity.getPhotoUrlMap(this.activity).put(this.path, ((JSONObject) obj).getString("data"));
            // Only the callback for the last index ends the chain. For example, with 3 photos
            // index 2 finishes, while indexes 0 and 1 start the next upload.
            if (this.index == this.list.size() - 1) {
                this.activity.hideLoading();
                // Fewer URLs than photo paths means some photos still lack a URL, and
                // submitAfterUpload takes over. Otherwise the review is submitted only if a submit
                // was requested.
                if (OrderJudgeActivity.getPhotoUrlMap(this.activity).size() < OrderJudgeActivity.getPhotoPaths(this.activity).size()) {
                    OrderJudgeActivity.submitAfterUpload(this.activity);
                } else if (OrderJudgeActivity.isSubmitRequired(this.activity)) {
                    this.activity.submitJudge();
                }
                OrderJudgeActivity.setUploading(this.activity, false);
                return;
            }
            OrderJudgeActivity.uploadPhoto(this.activity, this.list, this.index + 1);
        } catch (JSONException e) {
            Log.e(OrderJudgeActivity.class.getName(), "order judge upload pic fail, path = " + this.path, e);
        }
    }

    @Override
    public void onError(ApiException apiException) {
        Log.e(OrderJudgeActivity.class.getName(), "order judge upload pic fail, path = " + this.path + ", " + apiException.getMessage());
        this.activity.hideLoading();
        // Clearing the flag lets the add-photo tap open the picker again.
        OrderJudgeActivity.setUploading(this.activity, false);
    }
}
