/*
 * Sends order form, pay form, cart payment, order submission and order lookup requests. Most of
 * them pass the caller's callback straight to LegacyApiClient.get, so it receives the raw
 * response. The two lookups wrap it in adapters that parse the order out of the response.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

	public static void getOrderForm(String itemId, LegacyApiClient.LegacyCallback callback) {

		try {
			JSONObject params = new JSONObject();
			params.put("itemId", itemId);

			LegacyApiClient.get("buyerOrder/orderForm", params, callback);
		} catch (JSONException e) {
		}
	}

	public static void getPayForm(JSONObject params, LegacyApiClient.LegacyCallback callback) {
		// getPayForm and getPayFormV2 use the same path and differ only in the extra "1.1/" or
		// "1.2/" argument; submitOrder and payOrderV2 follow the same pattern.
		LegacyApiClient.get("buyerOrder/payForm", params, callback, "1.1/");
	}

    public static void getPayFormV2(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("buyerOrder/payForm", params, callback, "1.2/");
    }

	public static void payCart(JSONObject params, LegacyApiClient.LegacyCallback callback) {
		LegacyApiClient.get("buyerOrder/orderPayCart", params, callback);
	}

	public static void submitOrder(JSONObject params, LegacyApiClient.LegacyCallback callback) {
		LegacyApiClient.get("buyerOrder/order", params, callback, "1.1/");
	}

    public static void payOrderV2(JSONObject params, LegacyApiClient.LegacyCallback callback) {
        LegacyApiClient.get("buyerOrder/pay", params, callback, "1.2/");
    }

	public static void getUserOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderNo", orderNo);
			LegacyApiClient.get("userOrder/get", params, new UserOrderDetailCallback(callback));
		} catch (JSONException e) {
			// The callback also hears of a failure to build params, as ApiException(100010).
			callback.onError(new ApiException(100010, "订单解析失败"));
		}
	}

	public static void getUserOrderByTradeNo(String tradeNo, LegacyApiClient.LegacyCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("tradeNo", tradeNo);
			// Looks the order up by trade number instead of order number and parses it through
			// TradeOrderDetailCallback.
			LegacyApiClient.get("userOrder/getByTradeNo", params, new TradeOrderDetailCallback(callback));
		} catch (JSONException e) {
			callback.onError(new ApiException(100010, "订单解析失败"));
		}
	}
}
