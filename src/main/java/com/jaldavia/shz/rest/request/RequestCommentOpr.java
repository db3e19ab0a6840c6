/*
 * Sends comment requests through two different clients. addComment builds a fastjson JSONObject
 * and posts it with HttpClient, which is given CommentDO.class for the result. updateReply builds
 * an org.json JSONObject and posts it through MeidaRestClient. Both hand their outcome straight to
 * the caller's callback.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.rest.HttpClient;
import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.CommentDO;

import java.util.Collection;

public class RequestCommentOpr {

    /**
     * 晒单
     * @param itemId 商品ID
     * @param orderNo 订单号
     * @param commentId 评论ID
     * @param star 评论星级
     * @param comment 评论内容
     */
    public static void addComment(Long itemId, String orderNo, Long commentId,
                                  Integer star, String comment, Collection<String> imgs, int type,
                                  HttpClient.HttpCallback<CommentDO> callback) {
        // fastjson's put declares no checked exception, so no try block is needed here, unlike
        // updateReply.
        JSONObject params = new JSONObject();
        params.put("itemId", itemId);
        params.put("orderNumber", orderNo);
        params.put("commentId", commentId);
        // clientType is always sent as 2 from this method.
        params.put("clientType", 2);
        params.put("comment", comment);
        params.put("level", star);
        params.put("type", type);
        // For a null or empty collection the 'images' key is left out entirely instead of being
        // sent as an empty array.
        if (imgs != null && imgs.size() > 0) {
            JSONArray imgsJson = new JSONArray();
            for (String img : imgs) {
                imgsJson.add(img);
            }
            params.put("images", imgsJson);
        }
        HttpClient.post("comment/addComment", params, CommentDO.class, callback);
    }

    /**
     * 更新评论的回复
     */
    public static void updateReply(Long commentId, int star, String context, final MeidaRestClient.RestCallback callback) {
        // org.json's put declares JSONException, so building params and posting share one try; a
        // failure is logged together with the params and reported through onFailure.
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("commentId", commentId);
            params.put("reply", context);
            params.put("level", star);
            MeidaRestClient.post("comment/updateReply", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            Log.e(RequestCommentOpr.class.getName(), "reply comment fail, params : " + params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

}
