/*
 * Two thin wrappers over ApiClient that pass the caller's JSON parameters through unchanged and
 * hand the parsed JSONObject reply, or an error, to the caller's callback.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The tip calls. The code names none of these paths; they are the backend's.
 */
public class RewardApi {

    /** A tip to pay {targetId, type, receiverId, amount (cents), payway}: data {rewardNo, signPayStr}. */
    public static void pay(JSONObject params, ApiClient.ResponseCallback<JSONObject> callback) {
        // Paying goes out as POST, while the status check below uses GET.
        ApiClient.post("1.0/reward/pay", params, JSONObject.class, callback);
    }

    /** A tip's state {rewardNo}: data {status (1 not paid, 2 paid), statusText}. */
    public static void get(JSONObject params, ApiClient.ResponseCallback<JSONObject> callback) {
        ApiClient.get("1.0/reward/get", params, JSONObject.class, callback);
    }
}
