/*
 * Handles the response to the additional-payment request. Depending on the data, it starts Alipay
 * or WeChat payment or just finishes the screen. After both success and error it dismisses the
 * progress indicator and re-enables the confirm button.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderAddActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultCallback implements LegacyApiClient.LegacyCallback {
    final OrderAddActivity activity;

    public PayResultCallback(OrderAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        try {
            JSONObject createMIT = ((JSONObject) object).getJSONObject("data");
            // A needPay of "0" finishes the screen directly. Any other value switches on payway: 1
            // signs with signPayStr for Alipay, 2 passes the wxPay object, and anything else, or a
            // missing payway read as 0, finishes.
            if (!createMIT.getString("needPay").equals("0")){
                switch (createMIT.optInt("payway",0)){
                    case 1:
                        String sign = createMIT.getString("signPayStr");
                        PayManager.payByAlipay(activity, sign,
                            new PayDialogCallback(this));
                        break;
                    case 2:
                        PayManager.payByWeixin(activity, createMIT.optJSONObject("wxPay"));
                        break;
                    default:
                        activity.finish();
                        break;
                }
            } else {
                activity.finish();
            }
        } catch (JSONException e1) {
        }
        // Reached even after a JSON error, so the button is never left disabled.
        activity.dismissProgress();
        activity.btnConfirm.setEnabled(true);
    }

    @Override
    public void onError(ApiException e) {
        activity.dismissProgress();
        DialogUtils.showCenteredToast(e != null ? e.getMessage() : "追加付款失败");
        activity.btnConfirm.setEnabled(true);
    }
}
