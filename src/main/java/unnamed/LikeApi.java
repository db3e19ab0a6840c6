/*
 * Turns the org.json params into a fastjson object and posts them through ApiClient to the
 * attention add and delete paths under "1.0/", passing the null third argument on as is.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * Like and unlike a service ({itemId}); both need a signed-in user.
 */
public class LikeApi {

    public static void addLike(org.json.JSONObject params, ApiClient.ResponseCallback<Object> callback) {
        // The params are serialized and parsed again, because ApiClient.post takes a fastjson
        // object.
        ApiClient.post("1.0/attention/addAttention", JSON.parseObject(params.toString()), null, callback);
    }

    public static void cancelLike(org.json.JSONObject params, ApiClient.ResponseCallback<Object> callback) {
        ApiClient.post("1.0/attention/delAttention", JSON.parseObject(params.toString()), null, callback);
    }
}
