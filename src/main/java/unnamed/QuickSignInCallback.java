/*
 * Handles the reply to a quick (third-party) sign-in. The reply either asks the user to bind a
 * mobile number or carries the account data, which is stored and passed to handleSignInResult. A
 * failure re-enables the sign-in button and reports the error.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SignInActivity;

public class QuickSignInCallback implements ApiClient.ResponseCallback<JSONObject> {
    final SignInActivity activity;

    public QuickSignInCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        activity.dismissProgressDialog();

        // Only the presence of the key "needRegister" counts, not its value. It switches the
        // screen to bind mode: the quick sign-in cells are hidden, the bind tip is shown and the
        // header is retitled.
        if (json.containsKey("needRegister")) {
            SignInActivity.setQuickSignInMode(activity, true);
            activity.cellQuickSignInLabel.setVisibility(View.GONE);
            activity.cellQuickSignInPanel.setVisibility(View.GONE);
            activity.textBindMobileTips.setVisibility(View.VISIBLE);

            activity.configureHeader(R.string.title_activity_sign_in_bind, true);
        } else {
            // isNew is true only for the exact string "true". A missing key or any other value
            // gives false.
            Boolean isNew = "true".equals(json.getString("isNew"));
            String token = json.getString("returnToken");
            String userId = json.getString("userId");
            String nick = json.getString("nick");
            // Nick and user id are saved to AppConfig before handleSignInResult runs.
            AppConfig.getInstance().put("nick", nick);
            AppConfig.getInstance().put("userid", userId);

            SignInActivity.handleSignInResult(activity, isNew, token, userId);
        }
    }

    @Override
    public void onError(ApiException exception) {
        activity.btnSignIn.setEnabled(true);
        activity.dismissProgressDialog();
        // Code 207 opens the register prompt with the server message. Any other failure shows a
        // toast, using the activity's default login error when no exception is given.
        if (exception != null && 207 == exception.getCode()) {
            SignInActivity.showRegisterPrompt(activity, exception.getMessage());
        } else {
            DialogUtils.showCenteredToast(exception != null ? exception.toString() : SignInActivity.getDefaultLoginError(activity));
        }
    }
}
