/*
 * Handles the answer to the chat-info request. On success it titles the screen with the receiver's
 * name and fills a new UserProfile with both parties' ids, names and avatars, adding item and
 * order fields when an item id is present. It then binds the profile and starts the conversation
 * whose id the activity holds as text. On failure it shows a network or server error view, and
 * neither path acts once the activity is destroyed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatInfoCallback implements ApiClient.ResponseCallback<JSONObject> {
    final ChatActivity activity;

    public ChatInfoCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // a chat left before the answer came opens nothing
        if (activity.isDestroyed()) {
            return;
        }
        activity.setTitleText(data.getString("receiveUserName"));
        // A fresh profile replaces any earlier one, so nothing from a previous answer carries
        // over.
        ChatActivity.setUserProfile(activity, new UserProfile());
        String receiveVersion = data.getString("receiveAppVersion");
        if (receiveVersion != null) {
            // Removing the dots compacts the version into a number, so "2.3.1" becomes 231 for
            // numeric comparison in ChatServiceClickListener; a missing field leaves the version
            // unset, and any non-digit left over makes parseInt throw.
            ChatActivity.getUserProfile(activity).setReceiveVersion(Integer.parseInt(receiveVersion.replace(".", "")));
        }
        ChatActivity.getUserProfile(activity).setPushUserId(data.getString("pushUserId"));
        ChatActivity.getUserProfile(activity).setPushUserName(data.getString("pushUserName"));
        ChatActivity.getUserProfile(activity).setPushAvatar(data.getString("pushAvatar"));
        ChatActivity.getUserProfile(activity).setReceiveUserId(data.getString("receiveUserId"));
        ChatActivity.getUserProfile(activity).setReceiveUserName(data.getString("receiveUserName"));
        ChatActivity.getUserProfile(activity).setReceiveAvatar(data.getString("receiveAvatar"));
        // 商品信息
        if (data.get("itemId") != null) {
            ChatActivity.getUserProfile(activity).setItemId(data.getString("itemId"));
            ChatActivity.getUserProfile(activity).setItemOwnerId(data.getString("itemOwnerId"));
            ChatActivity.getUserProfile(activity).setItemPic(data.getString("itemPic"));
            ChatActivity.getUserProfile(activity).setItemPrice(data.getString("itemPrice"));
            ChatActivity.getUserProfile(activity).setItemTitle(data.getString("itemTitle"));
            ChatActivity.getUserProfile(activity).setOrderStatus(data.getString("orderStatus"));
            ChatActivity.getUserProfile(activity).setOrderNo(data.getString("orderNo"));
        }
        // Binding happens before the conversation starts, so ChatMessageListener and the message
        // sender find pushUserId and the other fields already set.
        ChatActivity.bindUserProfile(activity, ChatActivity.getUserProfile(activity));
        // 开始聊天
        ChatActivity.startConversation(activity, Long.parseLong(
                ChatActivity.getConversationIdText(activity)));
    }

    @Override
    public void onError(ApiException apiError) {
        if (activity.isDestroyed()) {
            return;
        }
        activity.setTitleText("系统异常");
        // Code 100001 selects the network error view. Any other code shows the server error view,
        // and the server's message replaces its text only when it is non-empty.
        if (apiError.getCode() == 100001) {
            activity.showErrorNetworkView(activity.rootView);
        } else {
            activity.showErrorServerView(activity.rootView);
            if (!TextUtils.isEmpty(apiError.getMessage()))
                activity.setErrorServerText(apiError.getMessage());
        }
    }
}
