/*
 * Invitation and point requests on LegacyApiClient. Each builds org.json params, picks a callback
 * that shapes the reply, and reports exceptions thrown while setting up the request straight to
 * the caller. uploadContacts sends the phone book and gets back a parsed contact list, and
 * inviteContact gets one ContactInfo. activatePoint gets the bare "data" object, and
 * fetchInvitation gets the whole reply.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitationApi {

    /**
     * 手机联系人上传
     */
    public static void uploadContacts(Map<String, String> contacts, final LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The map is keyed by phone number, with the contact name as its value.
            params.put("contacts", buildContactsJson(contacts));
            LegacyApiClient.post("invitation/contact/upload", params, new ContactListCallback(callback));
        }
        catch (Exception e) {
            Log.e(InvitationApi.class.getName(), "upload contacts exception, params : " + params.toString(), e);
            // Setup errors here use code -1, while parse errors from ContactListCallback use
            // 100010.
            callback.onError(new ApiException(-1, "请求数据失败"));
        }
    }

    /**
     * 构建手机联系人数据JSON
     * @param contacts 手机联系人数据
     * @return JSONArray 数据
     * @throws Exception
     */
    public static JSONArray buildContactsJson(Map<String, String> contacts) throws Exception {
        JSONArray contactsJson = new JSONArray();
        // A null or empty map gives an empty array, so the upload still sends "contacts": [].
        if(contacts!=null && contacts.size()!=0) {
            // Order follows the map's iteration order. For example, {"138": "Ann"} becomes
            // [{"name":"Ann","number":"138"}].
            for(Map.Entry<String, String> contact : contacts.entrySet()) {
                JSONObject json = new JSONObject();
                json.put("name", contact.getValue());
                json.put("number", contact.getKey());
                contactsJson.put(json);
            }
        }
        return contactsJson;
    }


    /**
     * 邀请某个手机联系人加入
     * @param number 手机联系人数据
     * @param callback 回调
     */
    public static void inviteContact(String number, final LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("number", number);
            LegacyApiClient.get("invitation/contact/invite", params, new ContactCallback(callback));
        }
        catch (Exception e) {
            Log.e(InvitationApi.class.getName(), "invite contacts friend exception, params : " + params.toString(), e);
            callback.onError(new ApiException(-1, "请求数据失败"));
        }
    }

    /**
     * 激活积分
     * @param code 激活码
     * @param callback 回调
     */
    public static void activatePoint(String code, final LegacyApiClient.LegacyCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            LegacyApiClient.get("point/activate", params, new PointActivateCallback(callback));
        }
        catch (Exception e) {
            callback.onError(new ApiException(100010, "解析联系人数据失败"));
        }
    }

    public static void fetchInvitation(final LegacyApiClient.LegacyCallback callback) {
        try {
            // The reply reaches the caller unchanged, because InvitationCallback only forwards it.
            LegacyApiClient.get("invitation/get", new InvitationCallback(callback));
        }
        catch(Exception e) {
            callback.onError(new ApiException(-1, "请求数据失败"));
        }
    }
    
}
