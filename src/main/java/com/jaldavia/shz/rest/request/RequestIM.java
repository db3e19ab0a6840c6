package com.jaldavia.shz.rest.request;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.jaldavia.shz.Helper;
import com.jaldavia.shz.rest.MeidaRestClient;
import com.jaldavia.shz.rest.model.ChatDO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversation requests that sit alongside the IM messaging SDK.
 */
public class RequestIM {

    public static void initIM(String itemId, String receiveId, String conversationId, final MeidaRestClient.RestCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("receiveUserId", receiveId);
            params.put("conversationId", conversationId);
            // itemId is optional and is left out of the request when null.
            if (itemId != null) {
                params.put("itemId", itemId);
            }
            MeidaRestClient.get("conversation/initIM", params, new MeidaRestClient.RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    JSONObject object = (JSONObject) result;
                    try {
                        JSONObject data = object.getJSONObject("data");

                        ChatDO chat = new ChatDO();

                        chat.setConversationId(data.getString("conversationId"));
                        chat.setPushUserName(data.getString("pushUserName"));
                        chat.setPushAvatar(data.getString("pushAvatar"));
                        chat.setReceiveUserName(data.getString("receiveUserName"));
                        chat.setReceiveAvatar(data.getString("receiveAvatar"));
                        // User ids are read as ints and turned into strings. A non-numeric id
                        // fails the parse.
                        chat.setPushUserId("" + data.getInt("pushUserId"));
                        chat.setReceiveUserId("" + data.getInt("receiveUserId"));

                        // The item fields are read only when "itemPic" is present. Then all five
                        // are required.
                        if (data.has("itemPic")) {
                            chat.setItemPic(data.getString("itemPic"));
                            chat.setItemPrice(data.getString("itemPrice"));
                            chat.setItemTitle(data.getString("itemTitle"));
                            chat.setItemId("" + data.getInt("itemId"));
                            chat.setItemOwnerId("" + data.getInt("itemOwnerId"));
                        }

                        callback.onSuccess(chat);
                    } catch (JSONException e) {
                        callback.onFailure(new Error(e.getMessage() != null ? e.getMessage() : "parse json error"));
                    }


                }

                @Override
                public void onFailure(Error error) {
                }
            });
        } catch (JSONException e) {
            callback.onSuccess(new Error(e.getMessage()  != null ? e.getMessage(): "parse json error" ));
        }

    }

    /**
     * Resets the conversation's unread count to 0. Both outcomes are ignored.
     */
    public static void updateUnread(String conversationId) {
        try {
            JSONObject params = new JSONObject();
            params.put("conversationId", conversationId);
            params.put("unread", 0);
            MeidaRestClient.get("conversation/updateUnread", params, new MeidaRestClient.RestCallback() {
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
     * Records the latest message of a conversation. pushUserId must not be null because equals is
     * called on it. A JSONException is swallowed and the callback is not called.
     */
    public static void addConversation(String conversationId, String receiveUserId, String pushUserId, AVIMTypedMessage message, final MeidaRestClient.RestCallback callback) {
        try {
            String text;
            if (AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType())
                    == AVIMReservedMessageType.TextMessageType) {

                AVIMTextMessage textMessage = (AVIMTextMessage) message;
                text = textMessage.getText();
            } else {
                // Every non-text message type is stored with this placeholder text.
                text = "[图片]";
            }

            JSONObject params = new JSONObject();
            params.put("receiveUserId", receiveUserId);
            params.put("pushUserId", pushUserId);
            params.put("text", text);
            params.put("conversationId", conversationId);
            params.put("timestamp", message.getTimestamp());
            // A message sent by the current user counts as read (0). Any other message counts as
            // unread (1).
            if (pushUserId.equals(Helper.sharedHelper().getUserId())) {
                params.put("unread", 0);
            } else {
                params.put("unread", 1);
            }
            params.put("imType", 2);

            params.put("offline", "1");

            MeidaRestClient.get("conversation/addConversation", params, callback);
        } catch (JSONException e) {

        }
    }



    /**
     * Same request, with a callback that ignores the result.
     */
    public static void addConversation(String conversationId, String receiveUserId, String pushUserId, AVIMTypedMessage message) {
        addConversation(conversationId, receiveUserId, pushUserId, message, new MeidaRestClient.RestCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }



}
