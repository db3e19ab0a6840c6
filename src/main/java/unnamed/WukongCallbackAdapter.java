/*
 * Adapts the untyped Wukong SDK Callback to typed auth handlers. Progress and success results are
 * cast to AuthInfo; success logs the user id of the owning login callback and progress is ignored.
 * Failures show a centered toast with the localized login-failed text followed by the code and
 * message.
 */
package unnamed;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthInfo;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

class WukongCallbackAdapter implements Callback {
    final WukongLoginCallback loginCallback;

    WukongCallbackAdapter(WukongLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onProgress(Object o, int i) {
        onAuthProgress((AuthInfo) o, i);
    }

    @Override
    public void onSuccess(Object o) {
        onAuthSucceeded((AuthInfo) o);
    }

    public void onAuthSucceeded(AuthInfo info) {
        Log.e("ChatHelper", "auth wukong succes, " + this.loginCallback.userId);
    }

    public void onAuthProgress(AuthInfo info, int progress) {

    }

    @Override
    public void onException(String code, String message) {
        DialogUtils.showCenteredToast(SHZApplication.getInstance().getString(R.string.error_wukong_login_failed) + ":" + code + ": " + message);
        Log.d("ChatHelper", code + "; " + message);
    }
}
