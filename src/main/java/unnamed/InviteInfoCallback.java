/*
 * Fills the invite intro screen from the invite-info response. It shows the scroll view, then
 * writes the invite reward value and title text taken from the response's "data" object. Any
 * exception during this is logged and sent to handleLoadResult as a server error. Transport errors
 * pick a network view or a server view, and each retry route calls loadInviteInfo again.
 */
package unnamed;

import android.util.Log;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CoinContactsIntroActivity;

import org.json.JSONObject;

public class InviteInfoCallback implements LegacyApiClient.LegacyCallback {
    final CoinContactsIntroActivity activity;

    public InviteInfoCallback(CoinContactsIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            // Success is shown before the JSON is read, so a parsing failure below turns into an
            // error through handleLoadResult.
            activity.loadSuccess(activity.scrollView);

            // Casting to org.json.JSONObject and reading the "data" field, "inviteRegisterPoint"
            // and "invitationInfo" can each throw, and the catch block handles all of these.
            JSONObject body = ((JSONObject) data).getJSONObject("data");
            activity.inviteValue.setText(body.getString("inviteRegisterPoint") + "个");
            activity.inviteTitle.setText(body.getString("invitationInfo"));
        } catch (Exception e) {
            Log.e(CoinContactsIntroActivity.class.getName(), "unknown exception", e);
            // A new ApiException with code 100002 and the server-500 message string sends parse
            // failures down the same error path as server errors.
            activity.handleLoadResult(new ApiException(100002, activity.getString(R.string.error_server_500)), activity.rootView, activity, new InviteRetryAction(this));
        }
    }

    @Override
    public void onError(ApiException e) {
        // Code 100001 shows the network-error view; any other code shows the server-error view.
        if (100001 == e.getCode()) {
            activity.showErrorNetworkView(activity.rootView, new InviteLoadRetryListener(this));
        } else {
            activity.showErrorServerView(activity.rootView, new InviteErrorRetryListener(this));
        }
    }
}
