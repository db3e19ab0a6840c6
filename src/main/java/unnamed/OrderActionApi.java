/*
 * Handles buyer and seller order actions. Most of them build an orderNo parameter, sometimes with
 * a reason, and send it through postOrderRequest, whose OrderParseCallback hands the caller the
 * order parsed from the response's "data". addOrder passes the caller's callback straight through,
 * payOrder yields only the signed pay string, and getReasons forwards the raw response.
 * postOrderRequest sends with LegacyApiClient.get, like the other calls.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public class OrderActionApi {


	public static void addOrder(JSONObject jsonObject, LegacyApiClient.LegacyCallback callback) {
		// There is no parse adapter here: the callback receives whatever LegacyApiClient delivers.
		LegacyApiClient.get("buyerOrder/add", jsonObject, callback);
	}

	public static void cancelOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		// Uses the same endpoint as the reason overload below, only without a reason field.
		operateOrder("buyerOrder/cancel", orderNo, callback);
	}

	/** The cancel with the reason the buyer picked (OrderCancelActivity). */
	public static void cancelOrder(String orderNo, String reason, LegacyApiClient.LegacyCallback callback) {
		try {
			JSONObject params = new JSONObject();
			params.put("orderNo", orderNo);
			params.put("reason", reason);
			postOrderRequest("buyerOrder/cancel", params, callback);
		} catch (Exception e) {
			callback.onError(new ApiException(100010, "数据解析失败"));
		}
	}


	public static void payOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		try {
			JSONObject params = new JSONObject();
			params.put("orderNo", orderNo);
			// PayStringCallback reduces the response to the "signPayStr" string of its "data"
			// object.
			LegacyApiClient.get("buyerOrder/pay", params, new PayStringCallback(callback));
		} catch (Exception e) {
			Log.e(OrderActionApi.class.getName(), "cancel order fail, orderNo = " + orderNo, e);
			// Unlike the other actions, a failure here reaches the callback as onError(null), so
			// callers must accept a null exception.
			callback.onError(null);
		}
	}


	public static void refundOrder(String orderNum, String reason, LegacyApiClient.LegacyCallback callback) {
		try {
			JSONObject params = new JSONObject();
			params.put("orderNo", orderNum);
			params.put("reason", reason);
			postOrderRequest("buyerOrder/refund", params, callback);
		} catch (Exception e) {
			callback.onError(new ApiException(100010, "数据解析失败"));
		}
	}

	/** The refund with its kind, reason, note and photo addresses (OrderRefundActivity). */
	public static void refundOrder(JSONObject params, LegacyApiClient.LegacyCallback callback) {
		// The caller builds the params, so only the request and its response parsing can fail
		// here.
		postOrderRequest("buyerOrder/refund", params, callback);
	}

	public static void confirmOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		operateOrder("buyerOrder/confirm", orderNo, callback);
	}

	public static void acceptOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		operateOrder("sellerOrder/accept", orderNo, callback);
	}

	public static void extendOrder(String orderNo, LegacyApiClient.LegacyCallback callback) {
		operateOrder("userOrder/extend", orderNo, callback);
	}

	public static void refuseOrder(String orderNum, String reason, LegacyApiClient.LegacyCallback callback) {
		try {
			JSONObject params = new JSONObject();
			params.put("orderNo", orderNum);
			params.put("reason", reason);
			postOrderRequest("sellerOrder/refuse", params, callback);
		} catch (Exception e) {
			callback.onError(new ApiException(100010, "数据解析失败"));
		}
	}

    public static void getReasons(JSONObject params,LegacyApiClient.LegacyCallback callback){
        // The extra "1.2/" argument is passed on to LegacyApiClient.get, and ReasonForwardCallback
        // forwards the response unparsed.
        LegacyApiClient.get("reason/gets", params, new ReasonForwardCallback(callback), "1.2/");
    }

	/**
	 * type is the endpoint path, such as "buyerOrder/confirm". A failure while building params is
	 * logged with that path and reported as ApiException(100010).
	 */
	private static void operateOrder(String type, String orderNo, LegacyApiClient.LegacyCallback callback) {
		try {
			JSONObject params = new JSONObject();
			params.put("orderNo", orderNo);
			postOrderRequest(type, params, callback);
		} catch (Exception e) {
			Log.e(OrderActionApi.class.getName(), type + " opr fail, orderNo = " + orderNo, e);
			callback.onError(new ApiException(100010, "数据解析失败"));
		}
	}

	private static void postOrderRequest(String url, JSONObject params, final LegacyApiClient.LegacyCallback cb2) {
        LegacyApiClient.get(url, params, new OrderParseCallback(cb2));
	}

}
