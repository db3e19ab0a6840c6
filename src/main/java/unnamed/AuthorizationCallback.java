/*
 * Handles the reply to an authorization request for the holder's activity. On success it sets
 * result code 1000 and finishes that activity, then either shows a success toast or opens the
 * reply's "url" through the "web" route; on error it toasts the exception text.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

class AuthorizationCallback implements ApiClient.ResponseCallback<JSONObject> {
    final AuthorizationActivityHolder holder;

    AuthorizationCallback(AuthorizationActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject result) {
        holder.activity.setResult(1000);
        holder.activity.finish();
        // Because finish runs before this branch, the screen closes in both outcomes.
        if (result.getBoolean("autorized")) {
            DialogUtils.showCenteredToast("芝麻信用授权已成功");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", result.getString("url"));
            Navigator.getInstance().navigate("web", bundle);
        }
    }

    @Override
    public void onError(ApiException e) {
        DialogUtils.showCenteredToast(e.toString());
    }
}
