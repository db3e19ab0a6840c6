/*
 * Sends comment requests in two styles. addComment, getComments, fetchComments and deleteComment
 * build fastjson objects and call ApiClient with the class the reply should be read as.
 * replyComment builds org.json params and calls LegacyApiClient, passing the reply through
 * ForwardCallback.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;

public class CommentApi {

    public static void addComment(Long itemId, String orderNumber, Long matchCommentId, Integer level, String comment, Collection<String> images, int type, final ApiClient.ResponseCallback<CommentItem> responseCallback) {
        JSONObject obj = new JSONObject();
        obj.put("itemId", itemId);
        obj.put("orderNumber", orderNumber);
        // The server field is "commentId", but its value is the matchCommentId argument.
        obj.put("commentId", matchCommentId);
        obj.put("clientType", 2);

        obj.put("comment", comment);
        obj.put("level", level);
        obj.put("type", type);

        // For a null or empty collection the "images" key is left out entirely rather than sent as
        // an empty array.
        if(images != null && images.size() > 0) {
            JSONArray imagesArray = new JSONArray();
            for(String image : images) {
                imagesArray.add(image);
            }
            obj.put("images", imagesArray);
        }
        ApiClient.post("1.0/comment/addComment", obj, CommentItem.class, responseCallback);
    }

    public static void replyComment(Long commentId, int level, String reply, final LegacyApiClient.LegacyCallback callback) {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("commentId", commentId);
            params.put("reply", reply);
            params.put("level", level);
            LegacyApiClient.post("comment/updateReply", params, new ForwardCallback(callback));
        }
        catch (Exception e) {
            // Covers failures both in building the params and in starting the post; the caller
            // gets code 100010 with the exception's message.
            Log.e(CommentApi.class.getName(), "reply comment fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100010, e.getMessage()));
        }
    }

    /**
     * One page of an item's comments {itemId, pageSize, offset, typeList}.
     */
    public static void getComments(JSONObject params, ApiClient.ResponseCallback<java.util.List<CommentItem>> callback) {
        ApiClient.get("1.0/comment/getComments", params, CommentItem.class, callback);
    }

    /**
     * One page of an item's comments with the rating tabs {itemId, pageSize, offset, typeList}:
     * data {tabs[CommentTabDo], comments[CommentItem]}.
     */
    public static void fetchComments(JSONObject params, ApiClient.ResponseCallback<JSONObject> callback) {
        // The reply is kept as a raw JSONObject, so the caller picks the tabs and comments out of
        // it.
        ApiClient.get("1.0/comment/fetchComments", params, JSONObject.class, callback);
    }

    public static void deleteComment(Long commentId, ApiClient.ResponseCallback<Object> callback) {
        JSONObject params = new JSONObject();
        params.put("commentId", commentId);
        // No response class is given, which is why the callback is typed Object.
        ApiClient.post("1.0/comment/deleteComment", params, null, callback);
    }
}
