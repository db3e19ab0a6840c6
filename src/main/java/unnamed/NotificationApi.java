/*
 * Builds request parameters for the notification, message, unread and conversation endpoints and
 * sends each through LegacyApiClient.get. Each call wraps the caller's callback in an adapter for
 * that endpoint, which either parses the response or forwards it.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知api
 */
public class NotificationApi {

    //查询通知数据
    public static void getNotifications(Integer offset, Integer pageSize, String type, final LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The offset argument is a page index that is multiplied into an item offset: offset 3
            // with pageSize 10 sends 30. A null offset or pageSize fails unboxing inside the try
            // and reaches the caller as ApiException(100002).
            params.put("offset", offset * pageSize);
            params.put("pageSize", pageSize);
            params.put("type", type);
            LegacyApiClient.get("notification/getNotification", params, new NotificationItemCallback(callback, params));
        } catch (Exception e) {
            Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100002));
        }
    }

    //查询通知数据
    public static void getMessages(final LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Always asks for the first 50 entries with isIM set to 0, so callers cannot page
            // through messages.
            params.put("offset", 0);
            params.put("pageSize", 50);
            params.put("isIM", 0);
            LegacyApiClient.get("notification/getMessage", params, new MessageListParseCallback(callback, params));
        } catch (Exception e) {
            Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + params.toString(), e);
            callback.onError(new ApiException(100002));
        }
    }

    //更新状态
    public static void updateUnread(int id, final LegacyApiClient.LegacyCallback callback) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            // Sets the unread flag to 0 for the one notification with this id.
            params.put("unread", 0);
            LegacyApiClient.get("notification/updateUnread", params, new UnreadUpdateCallback(callback));
        } catch (JSONException e) {
        }
    }

    //删除会话
    public static void deleteConversation(String conversationId, final LegacyApiClient.LegacyCallback callback) {

        JSONObject params = new JSONObject();
        try {
            // The adapter forwards the raw response, so the caller receives the unparsed object.
            params.put("conversationId", conversationId);
            LegacyApiClient.get("conversation/delete", params, new DeleteConversationCallback(callback));
        } catch (Exception e) {
            callback.onError(new ApiException(100002));
        }
    }
}
