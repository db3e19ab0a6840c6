/*
 * Sits between the legacy client and a caller's callback. It expects a JSONObject with a data
 * array, builds one ConversationItem per entry and hands on the finished list. Any cast or parse
 * failure becomes a single error with code 100002, while errors from the request itself pass
 * through unchanged. The request JSON is kept only for the log lines.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the "data" array of a message response into a list of ConversationItem for the wrapped
 * callback.
 */
final class MessageListParseCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;
 final JSONObject request;

 MessageListParseCallback(LegacyApiClient.LegacyCallback callback, JSONObject request){
  this.callback = callback;
  this.request = request;
 }

 @Override
 public void onSuccess(Object content) {

  // The list reaches the callback only after every entry has parsed; no partial list is ever
  // delivered.
  try{
   // Content that is not a JSONObject throws a ClassCastException here, which also ends in the
   // catch below.
   JSONObject obj = (JSONObject) content;
   JSONArray array = obj.getJSONArray("data");
   ConversationItem item = null;
   List<ConversationItem> list = new ArrayList<ConversationItem>();

   // An empty data array yields an empty list passed to onSuccess, not an error.
   for(int i = 0; i < array.length(); i++){
    JSONObject o = array.getJSONObject(i);
    item = new ConversationItem();

    // These six fields are required. If any entry lacks one, the whole response fails with
    // ApiException(100002), not a shorter list.
    item.setUserId(o.getString("userId"));
    item.setUserName(o.getString("userName"));
    item.setAvatar(o.getString("avatar"));

    item.setSubTitle(o.getString("subTitle"));
    item.setTime(o.getLong("time"));
    item.setUnread(o.getInt("unread"));

    // A type of 1 makes subType required as well, so a type 1 entry without subType fails the
    // whole response.
    int type = o.getInt("type");
    item.setType(type);

    // subType is read only for type 1 entries; for other types it stays unset.
    if(type == 1){
     item.setSubType(o.getInt("subType"));
    }

    // title and conversationId are optional and stay unset when absent.
    if(o.has("title"))
     item.setTitle(o.getString("title"));

    if(o.has("conversationId"))
     item.setConversationId(o.getString("conversationId"));

    list.add(item);
   }

   // Called inside the try, so an exception thrown by the wrapped callback's onSuccess is also
   // caught and reported as onError with 100002.
   callback.onSuccess(list);
  }catch(Exception e){
   // Logs under NotificationApi's class name with the request and the caught exception attached.
   Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + request.toString(), e);
   callback.onError(new ApiException(100002));
  }
 }

 @Override
 public void onError(ApiException e) {
  Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + request.toString());
  // The wrapped callback receives the same exception object, unchanged.
  callback.onError(e);
 }
}
