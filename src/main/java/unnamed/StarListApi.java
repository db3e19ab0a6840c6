/*
 * Requests one page of stars with the caller's parameters. The result stays a raw JSONObject, and
 * the callback picks out its fields.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The experts ("达人") of a square, a page at a time. The path is not in the code; this one is
 * shared with the backend stand-in.
 */
public class StarListApi {
    public static void requestStars(JSONObject params, ApiClient.ResponseCallback<JSONObject> callback) {
        ApiClient.request("1.0/gezi/star/gets", params, JSONObject.class, callback);
    }
}
