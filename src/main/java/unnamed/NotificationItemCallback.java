/*
 * Maps each entry of the notification response's "data" array onto a MessageItem and delivers the
 * whole list, or an error if any entry fails.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class NotificationItemCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;
 final JSONObject request;

 NotificationItemCallback(LegacyApiClient.LegacyCallback callback, JSONObject request){
  this.callback = callback;
  this.request = request;
 }

 @Override
 public void onSuccess(Object content) {
  try{
   JSONObject obj = (JSONObject) content;
   JSONArray array = obj.getJSONArray("data");
   MessageItem item = null;
   List<MessageItem> list = new ArrayList<MessageItem>();

   // Every listed field is required. If one entry lacks, say, "targetUrl", the parse throws and
   // the caller gets ApiException(100002) with no items at all, not the entries parsed so far.
   for(int i = 0; i < array.length(); i++){
    JSONObject o = array.getJSONObject(i);
    // A new item is made for each entry, so list elements never share state.
    item = new MessageItem();

    item.setId(o.getInt("id"));
    item.setUserName(o.getString("userName"));
    item.setAvatar(o.getString("avatar"));
    item.setTitle(o.getString("title"));
    item.setSubTitle(o.getString("subTitle"));

    item.setTime(o.getLong("time"));
    item.setTargetUrl(o.getString("targetUrl"));
    item.setUnread(o.getInt("unread"));
    item.setSubType(o.getInt("subType"));

    list.add(item);
   }

   callback.onSuccess(list);
  }catch(Exception e){
   Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + request.toString(), e);
   callback.onError(new ApiException(100002));
  }
 }

 @Override
 public void onError(ApiException e) {
  // Client failures are logged with the request parameters and then forwarded as received.
  Log.e(NotificationApi.class.getName(), "request notify data fail, params : " + request.toString());
  callback.onError(e);
 }
}
