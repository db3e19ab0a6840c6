/*
 * Second step of third-party sign-in. From the social SDK's user info map it builds a login JSON
 * out of the platform name, the uid in the bundle, the nickname and the avatar URL, stores it on
 * the activity and calls UserApi.login.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Receives the platform's user info after a third-party authorisation and signs in with it.
 */
public class PlatformInfoListener implements SocializeListeners.UMDataListener {

    final ThirdPartyAuthListener outer;
    final Bundle value;

    public PlatformInfoListener(ThirdPartyAuthListener outer, Bundle value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Only status 200 with a non-null map counts as success; anything else closes the progress
        // dialog and shows the auth-failed message.
        if (status != 200 || info == null) {
            outer.activity.dismissProgressDialog();
            DialogUtils.showCenteredToast(com.jaldavia.shz.activity.SignInActivity.getAuthFailedMessage(outer.activity));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("platform", outer.shareMedia.name());
        params.put("uid", value.getString("uid"));
        params.put("nick", info.get("screen_name"));
        params.put("picUrl", info.get("profile_image_url"));
        // The progress dialog is left showing on this path while UserApi.login runs.
        outer.activity.thirdPartyParams = params;
        UserApi.login(params, new QuickSignInCallback(outer.activity));
    }
}
