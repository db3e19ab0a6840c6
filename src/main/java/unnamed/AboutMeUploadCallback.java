/*
 * Receives the avatar upload result for the about-me page. On success it stores the returned
 * picture URL and continues the save if one was requested; on failure it clears the saving state
 * and re-enables the save button so the user can try again.
 */
package unnamed;

import com.jaldavia.shz.activity.AboutMeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutMeUploadCallback implements LegacyApiClient.LegacyCallback {

    final AboutMeActivity activity;

    /**
     * constructor.
     * @param activity about me页面.
     */
    public AboutMeUploadCallback(final AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object obj) {
        activity.uploading = false;
        JSONObject jsonObject = (JSONObject) obj;
        try {
            // The URL is read from the response's data field; if that field is missing, the catch
            // ends the save and re-enables the button.
            activity.picUrl = jsonObject.getString("data");
            if (activity.saving) {
                // 上传完图片立刻保存
                AboutMeActivity.saveProfile(activity);
            }
        } catch (JSONException e) {
            activity.saving = false;
            activity.rightButton.setEnabled(true);
        }
        // Runs on every success path, including after saveProfile has been called.
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(final ApiException e) {
        activity.uploading = false;
        activity.picUrl = null;
        activity.saving = false;
        activity.rightButton.setEnabled(true);
        activity.dismissProgressDialog();
        DialogUtils.showCenteredToast(e == null ? "头像上传失败，请重试" : e.getMessage());
    }
}
