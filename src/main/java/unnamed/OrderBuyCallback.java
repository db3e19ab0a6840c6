/*
 * Handles the buy request. On success it reads orderNo and title from the response's data object,
 * opens the pay route with them and closes the order screen. On failure it enables the buy button
 * again so the user can retry.
 */
package unnamed;

import android.os.Bundle;

import com.jaldavia.shz.activity.OrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuyCallback implements LegacyApiClient.LegacyCallback {

    final OrderActivity activity;

    public OrderBuyCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        try {
            JSONObject data = json.getJSONObject("data");

            String orderNo = data.getString("orderNo");
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("title", data.getString("title"));
            Navigator.getInstance().openWithExtras("pay", bundle);
            activity.finish();
        } catch (JSONException e1) {
            activity.btnBuy.setEnabled(true);
        }
    }

    @Override
    public void onError(ApiException error) {
        activity.btnBuy.setEnabled(true);
        DialogUtils.showCenteredToast(error != null ? error.getMessage() : "预约失败，请重试");
    }
}
