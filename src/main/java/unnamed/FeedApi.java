package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The posts ("动态") calls. The code names none of these paths; they are the backend's.
 */
public class FeedApi {

    public static void publish(JSONObject params, ApiClient.ResponseCallback<DynamicFeed> callback) {
        ApiClient.post("1.0/feed/publish", params, DynamicFeed.class, callback);
    }

    /** The services the user bought, to link a post to; page counts from 0. */
    public static void getMyPaidServices(int page, int pageSize, ApiClient.ResponseCallback<java.util.List<BindServiceItem>> callback) {
        JSONObject params = new JSONObject();
        params.put("offset", page * pageSize);
        params.put("pageSize", pageSize);
        ApiClient.get("1.0/feed/paidServices", params, BindServiceItem.class, callback);
    }

    /** The services the user published, to link a post to; page counts from 0. */
    public static void getMyPubServices(int page, int pageSize, ApiClient.ResponseCallback<java.util.List<BindServiceItem>> callback) {
        JSONObject params = new JSONObject();
        params.put("offset", page * pageSize);
        params.put("pageSize", pageSize);
        ApiClient.get("1.0/feed/pubServices", params, BindServiceItem.class, callback);
    }
}
