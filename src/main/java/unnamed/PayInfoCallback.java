/*
 * Renders payment info returned for PayActivity and forwards API errors to onPayInfoError.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PayActivity;

import org.json.JSONObject;

public class PayInfoCallback implements LegacyApiClient.LegacyCallback {

    final PayActivity activity;

    public PayInfoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // While payInfo is still null, the status loader is hidden and the scroll view and toolbar
        // are shown. Otherwise only the progress dialog is dismissed before renderPayInfo.
        if (activity.payInfo == null) {
            activity.hideStatusLoading();
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.cellToolBar.setVisibility(View.VISIBLE);
        } else {
            activity.hideProgressDialog();
        }
        JSONObject data = (JSONObject) response;
        activity.renderPayInfo(data);
    }

    @Override
    public void onError(ApiException error) {
        PayActivity.onPayInfoError(activity, error);
    }
}
