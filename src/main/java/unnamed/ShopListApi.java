/*
 * Sends the shop list request with the caller's parameters, and has ApiClient parse each result as
 * a Shop before the list goes to the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The shops of a square near the user. The path is not in the code; this one is shared with the
 * backend stand-in.
 */
public class ShopListApi {
    public static void requestShops(JSONObject params, ApiClient.ResponseCallback<List<Shop>> callback) {
        ApiClient.request("1.0/gezi/shop/gets", params, Shop.class, callback);
    }
}
