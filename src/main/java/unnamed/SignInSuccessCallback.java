/*
 * Handles the reply to a mobile-number sign-in. Success saves the mobile number, hands the
 * returned account data to handleSignInResult and re-enables the sign-in button. Failure opens a
 * register prompt or shows a message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.SignInActivity;

public class SignInSuccessCallback implements ApiClient.ResponseCallback<JSONObject> {
    final String mobile;
    final SignInActivity activity;

    public SignInSuccessCallback(SignInActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.dismissProgressDialog();
        // The mobile number is saved before the reply is parsed, so it is stored even if later
        // fields are missing.
        AppConfig.getInstance().put("mobile", mobile);

        // isNew is true only when the field is the exact string "true".
        Boolean isNew = "true".equals(json.getString("isNew"));
        String token = json.getString("returnToken");
        String userId = json.getString("userId");

        SignInActivity.handleSignInResult(activity, isNew, token, userId);
        activity.btnSignIn.setEnabled(true);
    }

    @Override
    public void onError(ApiException exception) {
        activity.btnSignIn.setEnabled(true);
        activity.dismissProgressDialog();
        // Code 207 shows the register prompt with the server message. Other failures toast the
        // message, or the default login error when there is no exception.
        if (exception != null && 207 == exception.getCode()) {
            SignInActivity.showRegisterPrompt(activity, exception.getMessage());
        } else {
            DialogUtils.showCenteredToast(exception != null ? exception.getMessage() : SignInActivity.getDefaultLoginError(activity));
        }
    }
}
