/*
 * Finishes sign-up once the server accepts it. Success copies the entered nick, gender and any
 * avatar URL into AppConfig, clears the pending-submit flag, opens the redirect target if one is
 * set, then closes with result code 10. Failure clears the flag and shows a message.
 */
package unnamed;

import android.text.TextUtils;

import com.jaldavia.shz.activity.SignUpActivity;

public class SignUpCallback implements LegacyApiClient.LegacyCallback {
    final SignUpActivity activity;

    public SignUpCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AppConfig.getInstance().put("nick", SignUpActivity.getNickInput(activity).getText().toString());
        AppConfig.getInstance().put("gender", SignUpActivity.getGender(activity));
        // The avatar URL is saved only when it is non-empty, so an empty upload result never
        // overwrites a stored picUrl.
        if (!TextUtils.isEmpty(SignUpActivity.getAvatarUrl(activity))) {
            AppConfig.getInstance().put("picUrl", SignUpActivity.getAvatarUrl(activity));
        }
        activity.dismissProgressDialog();
        SignUpActivity.setSubmitPending(activity, false);
        // A redirect is opened with navigationParams when they exist. Otherwise it is opened
        // without them.
        if (SignUpActivity.getRedirectUrl(activity) != null) {
            if (activity.navigationParams != null) {
                Navigator.getInstance().navigate(SignUpActivity.getRedirectUrl(activity), activity.navigationParams, activity);
            } else {
                Navigator.getInstance().navigate(SignUpActivity.getRedirectUrl(activity), activity);
            }
        }
        activity.setResult(10);

        activity.finish();
    }

    @Override
    public void onError(ApiException exception) {
        activity.dismissProgressDialog();
        // Clearing the pending flag lets the user submit again after the error.
        SignUpActivity.setSubmitPending(activity, false);
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("注册失败，请重试");
        }
    }

}
