/*
 * Starts payment once the order is placed. The trade number from the response's data object is
 * stored on PayActivity. Then payway 1 goes to payByAlipay with the signed string, payway 2 goes
 * to payByWeixin with the wxPay object, and any other payway, or a needPay of 0, goes straight to
 * checking the result.
 */
package unnamed;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderCallback implements LegacyApiClient.LegacyCallback {
    final PayActivity activity;

    public PayOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            activity.hideProgressDialog();
            JSONObject payObject = (JSONObject) response;
            JSONObject jsonObject = payObject.getJSONObject("data");
            PayActivity.setTradeNo(activity, jsonObject.getString("tradeNo"));
            // optInt reads a missing payway as 0, which leads to the check-result branch. needPay
            // is read with getString, so a missing key throws JSONException.
            if (jsonObject.optInt("payway", 0) == 1 && !jsonObject.getString("needPay").equals("0")) {
                PayManager.payByAlipay(activity, jsonObject.getString("signPayStr"), new PaySignCallback(this));
            } else if (jsonObject.optInt("payway", 0) == 2 && !jsonObject.getString("needPay").equals("0")) {
                PayManager.payByWeixin(activity, jsonObject.optJSONObject("wxPay"));
            } else {
                PayActivity.checkPayResult(activity, PayActivity.getTradeNo(activity));
            }
        } catch (JSONException e) {
            // Both a JSON failure here and an API error below enable the pay button again so the
            // user can retry.
            DialogUtils.showCenteredToast(e.getMessage());
            this.activity.buttonPay.setEnabled(true);
        }
    }

    @Override
    public void onError(ApiException error) {
        this.activity.hideProgressDialog();
        DialogUtils.showCenteredToast(error != null ? error.getMessage() : activity.getString(R.string.pay_error));
        this.activity.buttonPay.setEnabled(true);
    }
}
