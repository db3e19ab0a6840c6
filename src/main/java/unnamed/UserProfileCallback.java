/*
 * Copies a fetched user profile into AppConfig after sign-in. The error path does nothing.
 */
package unnamed;

import com.jaldavia.shz.activity.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileCallback implements LegacyApiClient.LegacyCallback {
    final String userId;
    final SignInActivity activity;

    public UserProfileCallback(SignInActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            // Fields are read from the nested "data" object. If "nick" is missing, nothing is
            // saved. If "picUrl" is missing, nick and userid stay saved but picUrl and gender are
            // skipped. "gender" is optional.
            JSONObject json = ((JSONObject) data).getJSONObject("data");
            AppConfig.getInstance().put("nick", json.getString("nick"));
            AppConfig.getInstance().put("userid", userId);
            AppConfig.getInstance().put("picUrl", json.getString("picUrl"));
            if (json.has("gender")) {
                AppConfig.getInstance().put("gender", json.getString("gender"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onError(ApiException exception) {

    }
}
