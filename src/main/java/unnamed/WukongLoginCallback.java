/*
 * Handles the server response for a chat-service login. On success it builds an ALoginParam from
 * the numeric user id as openId plus the response's domain, nonce, timestamp and signature. It
 * then calls AuthService.login, whose outcome goes to a WukongCallbackAdapter that refers back to
 * this object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthService;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

class WukongLoginCallback implements ApiClient.ResponseCallback<JSONObject> {
    final TextFormatter chatContext;
    final String userId;
    final AuthService authService;

    WukongLoginCallback(TextFormatter chatContext, String userId, AuthService authService) {
        this.chatContext = chatContext;
        this.userId = userId;
        this.authService = authService;
    }

    @Override
    public void onSuccess(JSONObject responseBody) {
        ALoginParam aLoginParam = new ALoginParam();
        // userId must be a decimal long string; otherwise parseLong throws NumberFormatException
        // and login is never attempted.
        aLoginParam.openId = Long.parseLong(userId);
        aLoginParam.domain = responseBody.getString("domain");
        aLoginParam.nonce = responseBody.getString("nonce");
        aLoginParam.timestamp = responseBody.getLong("timestamp");
        aLoginParam.signature = responseBody.getString("signature");

        authService.login(aLoginParam, new WukongCallbackAdapter(this));
    }

    @Override
    public void onError(ApiException e) {
        // A failed server request shows only the generic login-failed toast, without the
        // exception's details.
        DialogUtils.showCenteredToast(SHZApplication.getInstance().getString(R.string.error_wukong_login_failed));
    }
}
