/*
 * Handles the result of an avatar upload started from sign-up. Both outcomes clear the loading
 * flag and close the progress dialog. Success stores the returned URL and may continue a queued
 * sign-up submit.
 */
package unnamed;

import com.jaldavia.shz.activity.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploadCallback implements LegacyApiClient.LegacyCallback {
    final SignUpActivity activity;

    public AvatarUploadCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        SignUpActivity.setLoading(activity, false);
        activity.dismissProgressDialog();
        JSONObject json = (JSONObject) data;
        try {
            // The URL comes from the string field "data". A submit queued during the upload is
            // sent only after the URL is set.
            SignUpActivity.setAvatarUrl(activity, json.getString("data"));
            if (SignUpActivity.isSubmitPending(activity)) {
                SignUpActivity.submitSignUp(activity);
            }
        } catch (JSONException e) {
            // If "data" is missing or not a string, the URL is cleared and the queued submit is
            // dropped, not sent.
            SignUpActivity.setAvatarUrl(activity, "");
            if (SignUpActivity.isSubmitPending(activity)) {
                SignUpActivity.setSubmitPending(activity, false);
            }
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.dismissProgressDialog();
        SignUpActivity.setLoading(activity, false);
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("头像上传失败，请重试");
        }

        // On failure the URL is cleared and any queued submit is cancelled, so the user has to
        // submit again.
        SignUpActivity.setAvatarUrl(activity, "");
        if (SignUpActivity.isSubmitPending(activity)) {
            SignUpActivity.setSubmitPending(activity, false);
        }
    }

}
