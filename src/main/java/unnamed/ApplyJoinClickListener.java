/*
 * Handles the tap that applies to join. A signed-out user is sent to the sign-in screen and
 * nothing is posted. For a signed-in user an empty JSON body is posted, and the reply is shown as
 * a toast: the fragment's done text on success, or the error's message on failure.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.kg.famous.FamousHomeFragment;

/**
 * Applying to join the famous people: signed out it goes to sign-in first; the server records the
 * application (famous/apply) or says why not.
 */
public class ApplyJoinClickListener implements View.OnClickListener {
    final FamousHomeFragment fragment;

    public ApplyJoinClickListener(FamousHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate("signin", fragment.getActivity());
            // Returning here means no application is sent; the user has to tap again after signing
            // in.
            return;
        }
        ApiClient.post("1.0/famous/apply", new JSONObject(), null, new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show(fragment.getString(R.string.famous_apply_done));
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }
}
