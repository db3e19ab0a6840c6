/*
 * A single static call that wraps a feedId in parameters and fetches the post, parsing the reply
 * as a DynamicItem rather than FeedApi's DynamicFeed.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * One post by its id (feed/getFeedDetail, a path the code does not name).
 */
public class FeedService {

    public static void getFeedDetail(String feedId, ApiClient.ResponseCallback<DynamicItem> callback) {
        JSONObject params = new JSONObject();
        params.put("feedId", feedId);
        ApiClient.get("1.0/feed/getFeedDetail", params, DynamicItem.class, callback);
    }
}
