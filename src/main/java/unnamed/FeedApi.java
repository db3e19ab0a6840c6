/*
 * Static wrappers that build a JSONObject of parameters and pass it, with a path, result class and
 * callback, to ApiClient's get or post. Nothing is cached or checked here, and results arrive only
 * on the callback. The paged calls take their position in two ways: the paid and published service
 * lists take a zero-based page and turn it into an offset, while the others take an item offset
 * directly. The two toggleSupport overloads post to the same path but parse the reply as
 * DynamicFeed or DynamicItem.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The posts ("动态") calls. The code names none of these paths; they are the backend's.
 */
public class FeedApi {

    /**
     * The params are sent exactly as the caller built them, and the reply is parsed as one
     * DynamicFeed.
     */
    public static void publish(JSONObject params, ApiClient.ResponseCallback<DynamicFeed> callback) {
        ApiClient.post("1.0/feed/publish", params, DynamicFeed.class, callback);
    }

    /** The services the user bought, to link a post to; page counts from 0. */
    public static void getMyPaidServices(int page, int pageSize, ApiClient.ResponseCallback<java.util.List<BindServiceItem>> callback) {
        JSONObject params = new JSONObject();
        // The offset is page times size, so page 2 with pageSize 10 asks from item 20.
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

    /** A page of the posts about a service {itemId, offset, pageSize}, newest first. */
    public static void getFeedList(JSONObject params, ApiClient.ResponseCallback<java.util.List<DynamicFeed>> callback) {
        ApiClient.get("1.0/feed/getFeedList", params, DynamicFeed.class, callback);
    }

    /** One post {feedId}, as the lists give it. */
    public static void getFeedDetail(JSONObject params, ApiClient.ResponseCallback<DynamicFeed> callback) {
        ApiClient.get("1.0/feed/getFeedDetail", params, DynamicFeed.class, callback);
    }

    /** Likes (type 1) or stops liking (type 0) a post {feedId, type}; data is the post as it now is. */
    public static void toggleSupport(JSONObject params, ApiClient.ResponseCallback<DynamicFeed> callback) {
        ApiClient.post("1.0/feed/toggleSupport", params, DynamicFeed.class, callback);
    }

    /** The author deletes a post {feedId}. */
    public static void deleteFeed(JSONObject params, ApiClient.ResponseCallback<Object> callback) {
        // A null result class is passed. FeedMenuCallback, the shown caller, ignores the data and
        // acts only on success or error.
        ApiClient.post("1.0/feed/delete", params, null, callback);
    }

    /** A user's posts, newest first. */
    public static void getUserFeeds(String userId, int offset, int pageSize, ApiClient.ResponseCallback<java.util.List<DynamicItem>> callback) {
        JSONObject params = new JSONObject();
        params.put("userId", userId);
        // Here the offset is an item index, not a page number: the second page of 10 starts at
        // offset 10.
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        ApiClient.get("1.0/feed/getUserFeedList", params, DynamicItem.class, callback);
    }

    /** Likes a post (type 1) or takes the like back (0); the post as it now stands. */
    public static void toggleSupport(String feedId, int type, ApiClient.ResponseCallback<DynamicItem> callback) {
        // Unlike the JSONObject overload, this one builds {feedId, type} itself and parses the
        // reply as a DynamicItem.
        JSONObject params = new JSONObject();
        params.put("feedId", feedId);
        params.put("type", type);
        ApiClient.post("1.0/feed/toggleSupport", params, DynamicItem.class, callback);
    }

    /**
     * Pages of a post's comments by item offset and size, parsed as a list of DynamicComment.
     */
    public static void getComments(String feedId, int offset, int pageSize, ApiClient.ResponseCallback<java.util.List<DynamicComment>> callback) {
        JSONObject params = new JSONObject();
        params.put("feedId", feedId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        ApiClient.get("1.0/feed/getComments", params, DynamicComment.class, callback);
    }

    /**
     * Posts the text as given and parses the reply as one DynamicComment.
     */
    public static void addComment(String feedId, String content, ApiClient.ResponseCallback<DynamicComment> callback) {
        JSONObject params = new JSONObject();
        params.put("feedId", feedId);
        params.put("content", content);
        ApiClient.post("1.0/feed/addComment", params, DynamicComment.class, callback);
    }
}
