/*
 * Handles the result of the publish request. Success hides the progress dialog, closes the publish
 * screen and opens the current user's profile. Failure hides the dialog and shows the error
 * message, or a fixed fallback text.
 */
package unnamed;

import com.jaldavia.shz.activity.OpusPublishActivity;

public class OpusPublishCallback implements LegacyApiClient.LegacyCallback {

    final OpusPublishActivity activity;

    public OpusPublishCallback(OpusPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.hideProgressDialog();
        // Clearing publishRequested means that finishing the last image upload later does not
        // publish again automatically.
        activity.publishRequested = false;
        activity.finish();
        Navigator.getInstance().open("profile/" + AppConfig.getInstance().getUserId());
    }

    @Override
    public void onError(ApiException error) {
        activity.hideProgressDialog();
        activity.publishRequested = false;
        DialogUtils.showCenteredToast(error != null ? error.getMessage() : "发布失败，请重试");
    }
}
