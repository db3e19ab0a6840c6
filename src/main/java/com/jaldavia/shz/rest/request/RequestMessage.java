/*
 * Loads paged lists of chat conversations and notifications, marks one notification as read, and
 * deletes a conversation. Every method sends a JSONObject of parameters through
 * MeidaRestClient.get. The two list methods turn page and pageSize into an offset, then map each
 * element of the response's "data" array into ConversationDO or NotifyDO objects. They report a
 * List to the caller's callback, and every parsing or request error goes to onFailure with a log
 * line that includes the parameters. updateUnread is fire-and-forget, and deleteImMsg forwards
 * results unchanged.
 */
package com.jaldavia.shz.rest.request;

import android.util.Log;

import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.ConversationDO;
import com.jaldavia.shz.rest.model.NotifyDO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestMessage {

    /**
     * page is zero-based: the server receives an item offset rather than a page number.
     */
    public static void getConversationList(Integer page, Integer pageSize,
            final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            // For example, page 2 with pageSize 20 gives offset 40. A null page or pageSize throws
            // a NullPointerException on unboxing, which the outer catch turns into onFailure.
            params.put("offset", page * pageSize);
            params.put("pageSize", pageSize);

            MeidaRestClient.get("notification/getMessage", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        JSONObject res = (JSONObject) result;
                        // "data" must be an array. If it is missing or of another type, a
                        // JSONException is thrown and the whole call fails.
                        JSONArray array = res.getJSONArray("data");

                        List<ConversationDO> conversationList = new ArrayList<ConversationDO>();

                        // userId, userName, avatar, subTitle, time, unread and type are required
                        // in every element. One missing key fails the entire list rather than
                        // skipping that entry.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            ConversationDO conversation = new ConversationDO();
                            conversation.setUserId(obj.getString("userId"));
                            conversation.setUserName(obj.getString("userName"));
                            conversation.setAvatar(obj.getString("avatar"));
                            conversation.setSubTitle(obj.getString("subTitle"));

                            conversation.setTime(obj.getLong("time"));
                            conversation.setUnread(obj.getInt("unread"));

                            int type = obj.getInt("type");
                            conversation.setType(type);
                            // subType is read only for type 1, and for those entries it is
                            // required. Other types leave it unset.
                            if (type == 1) {
                                conversation.setSubType(obj.getInt("subType"));
                            }
                            // title and conversationId are optional and are copied only when the
                            // key exists.
                            if (obj.has("title")) {
                                conversation.setTitle(obj.getString("title"));
                            }
                            if (obj.has("conversationId")) {
                                conversation.setConversationId(obj.getString("conversationId"));
                            }
                            conversationList.add(conversation);
                        }
                        callback.onSuccess(conversationList);

                    } catch (Exception e) {
                        Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString(), e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    // A transport error is logged with the request parameters and passed on
                    // unchanged.
                    Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString());
                    callback.onFailure(error);
                }
            });

        } catch (Exception e) {
            // Reached when building the parameters or starting the request throws, for example on
            // a null page.
            Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Loads one page of notifications of the given kind. It uses the same offset arithmetic and
     * error reporting as getConversationList.
     */
    public static void getNotificationList(Integer page, Integer pageSize, final String subType,
            final MeidaRestClient.RestCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("offset", page * pageSize);
            params.put("pageSize", pageSize);
            // The subType argument is sent to the server under the key "type".
            params.put("type", subType);

            MeidaRestClient.get("notification/getNotification", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        JSONObject res = (JSONObject) result;
                        JSONArray array = res.getJSONArray("data");

                        List<NotifyDO> conversationList = new ArrayList<NotifyDO>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            NotifyDO notify = new NotifyDO();
                            // Every listed field is required. A missing key in any element throws,
                            // and the whole call goes to onFailure.
                            notify.setId(obj.getInt("id"));
                            notify.setUserName(obj.getString("userName"));
                            notify.setAvatar(obj.getString("avatar"));
                            notify.setTitle(obj.getString("title"));
                            notify.setSubTitle(obj.getString("subTitle"));

                            notify.setTime(obj.getLong("time"));
                            notify.setTargetUrl(obj.getString("targetUrl"));
                            notify.setUnread(obj.getInt("unread"));
                            notify.setSubType(obj.getInt("subType"));

                            conversationList.add(notify);
                        }
                        callback.onSuccess(conversationList);

                    } catch (Exception e) {
                        Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString(), e);
                        callback.onFailure(new Error(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString());
                    callback.onFailure(error);
                }
            });

        } catch (Exception e) {
            Log.e(RequestMessage.class.getName(), "request notify data fail, params : " + params.toString(), e);
            callback.onFailure(new Error(e.getMessage()));
        }
    }

    /**
     * Tells the server to set unread to 0 for the notification with this id. No callback is
     * accepted, and the result is not reported anywhere.
     */
    public static void updateUnread(int id) {
        JSONObject params;
        try {
            params = new JSONObject();
            params.put("id", id);
            params.put("unread", 0);
            // Both callback methods are empty, so success and failure look the same to the caller.
            MeidaRestClient.get("notification/updateUnread", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {

                }

                @Override
                public void onFailure(Error error) {
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Deletes the conversation with this id through conversation/delete, forwarding the raw result
     * or error. A failure while building the parameters becomes onFailure with that message.
     */
    public static void deleteImMsg(String id, final MeidaRestClient.RestCallback callback) {

        JSONObject params = new JSONObject();
        try {
            params.put("conversationId", id);
            MeidaRestClient.get("conversation/delete", params, new MeidaRestClient.RestCallback() {
                public void onSuccess(Object result) {
                    callback.onSuccess(result);
                }

                public void onFailure(Error error) {
                    callback.onFailure(error);
                }
            });
        } catch (Exception e) {
            callback.onFailure(new Error(e.getMessage()));
        }
    }
}
