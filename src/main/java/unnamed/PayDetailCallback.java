/*
 * Fills the payment detail screen from a JSON response. The total amount goes to one label, and
 * each paywayList entry goes to the label for its payway code. Every amount is divided by 100
 * before formatting; for example, 1999 is passed to formatPrice as 19.99. On failure the screen
 * shows a retry prompt whose action refetches the details through the activity.
 */
package unnamed;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderPayDetailActivity;

public class PayDetailCallback implements ApiClient.ResponseCallback<JSONObject> {
    final OrderPayDetailActivity activity;

    public PayDetailCallback(OrderPayDetailActivity orderPayDetailActivity) {
        this.activity = orderPayDetailActivity;
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        // The retry helper is keyed with this order's id before any view is filled.
        OrderPayDetailActivity.getRetryDialogs(this.activity).setKey(OrderPayDetailActivity.getOrderId(this.activity));
        ((TextView) this.activity.findViewById(R.id.pay_all)).setText(StringUtils2.formatPrice(Double.valueOf(jSONObject.getDouble("amount").doubleValue() / 100.0d)) + "");
        JSONArray jSONArray = jSONObject.getJSONArray("paywayList");
        // Codes 1 and 2 also reveal their rows (VISIBLE), codes 3 and 4 only set text, and any
        // other code is skipped.
        for (int i = 0; i < jSONArray.size(); i++) {
            JSONObject jSONObject2;
            // getInteger yields an Integer that is unboxed for the switch. An entry without payway
            // therefore throws NullPointerException.
            switch (jSONArray.getJSONObject(i).getInteger("payway")) {
                case 1:
                    jSONObject2 = jSONArray.getJSONObject(i);
                    ((TextView) this.activity.findViewById(R.id.pay_alipay)).setText(StringUtils2.formatPrice(Double.valueOf(jSONObject2.getDouble("amount").doubleValue() / 100.0d)) + "");
                    OrderPayDetailActivity.getAlipayRow(this.activity).setVisibility(0);
                    break;
                case 2:
                    jSONObject2 = jSONArray.getJSONObject(i);
                    ((TextView) this.activity.findViewById(R.id.pay_wechat)).setText(StringUtils2.formatPrice(Double.valueOf(jSONObject2.getDouble("amount").doubleValue() / 100.0d)) + "");
                    OrderPayDetailActivity.getWechatRow(this.activity).setVisibility(0);
                    break;
                case 3:
                    jSONObject2 = jSONArray.getJSONObject(i);
                    ((TextView) this.activity.findViewById(R.id.pay_residual)).setText(StringUtils2.formatPrice(Double.valueOf(jSONObject2.getDouble("amount").doubleValue() / 100.0d)) + "");
                    break;
                case 4:
                    jSONObject2 = jSONArray.getJSONObject(i);
                    ((TextView) this.activity.findViewById(R.id.pay_mcoin)).setText(StringUtils2.formatPrice(Double.valueOf(jSONObject2.getDouble("amount").doubleValue() / 100.0d)) + "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {
        // The retry dialogs receive the exception, the retry container and a PayDetailRetryAction
        // that refetches through the activity.
        OrderPayDetailActivity.getRetryDialogs(this.activity).showRetry(apiException, OrderPayDetailActivity.getRetryContainer(this.activity), new PayDetailRetryAction(this));
    }
}
