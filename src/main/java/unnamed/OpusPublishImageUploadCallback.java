/*
 * Uploads the chosen images one at a time. Each callback stores the returned URL in the activity's
 * imageUrls under its key, then starts the upload at index + 1, until the last image is done. When
 * the last image finishes, uploadComplete is set and, if publishing was already requested, publish
 * runs at once. Both a parse error and a request error stop the chain and hide the progress
 * dialog.
 */
package unnamed;

import com.jaldavia.shz.activity.OpusPublishActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpusPublishImageUploadCallback implements LegacyApiClient.LegacyCallback {

    final OpusPublishActivity activity;
    final String key;
    final int index;
    final ArrayList images;

    public OpusPublishImageUploadCallback(OpusPublishActivity activity, String key, int index, ArrayList images) {
        this.activity = activity;
        this.key = key;
        this.index = index;
        this.images = images;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject)object;
        try {
            activity.imageUrls.put(this.key, json.getString("data"));
            // With 3 images, the callback for index 2 ends the chain, while the callbacks for
            // indexes 0 and 1 each start the next upload.
            if(index == images.size() - 1){
                activity.uploadComplete = true;
                if(activity.publishRequested){
                    OpusPublishActivity.publish(activity);
                }
            }else{
                activity.uploadComplete = false;
                OpusPublishActivity.uploadImage(activity, this.images, this.index + 1);
            }
        } catch (JSONException e) {
            activity.uploading = false;
            activity.uploadComplete = false;
            activity.hideProgressDialog();
            DialogUtils.showCenteredToast(e.getMessage());
        }
    }

    @Override
    public void onError(ApiException error) {
        activity.uploading = false;
        // A request error also clears publishRequested; a parse failure does not.
        activity.uploadComplete = false;
        activity.publishRequested = false;
        activity.hideProgressDialog();
        DialogUtils.showCenteredToast(error != null ? error.getMessage() : "发布失败");
    }
}
