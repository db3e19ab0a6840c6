/*
 * Follow and unfollow calls. Each sends the target's id as attentionUserId through
 * ApiClient.request and parses the reply as a JSONObject; the two differ only in path.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Follows a user, through the call the live screen uses for the same thing, and stops following
 * one, as the followed people's list does.
 */
public class FocusApi {
    public static void focus(String userId, ApiClient.ResponseCallback<JSONObject> callback) {
        JSONObject params = new JSONObject();
        params.put("attentionUserId", userId);
        ApiClient.request("1.0/attention/addUserAttention", params, JSONObject.class, callback);
    }

    /**
     * Takes the same parameter as focus; the callback sees only success or the ApiException.
     */
    public static void unfocus(String userId, ApiClient.ResponseCallback<JSONObject> callback) {
        JSONObject params = new JSONObject();
        params.put("attentionUserId", userId);
        ApiClient.request("1.0/attention/delUserAttention", params, JSONObject.class, callback);
    }
}
