/*
 * Replaces a successful response with OrderParser.parseOrder of its "data" object. Any exception
 * during the cast or the parse becomes ApiException(100010), and client errors pass through
 * unchanged.
 */
package unnamed;

import org.json.JSONObject;

final class OrderParseCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 OrderParseCallback(LegacyApiClient.LegacyCallback callback){
  this.callback = callback;
 }

 @Override
 public void onSuccess(Object obj) {
  JSONObject content = (JSONObject) obj;
  try {
   JSONObject data = content.getJSONObject("data");
   callback.onSuccess(OrderParser.parseOrder(data));
  }catch (Exception e){
   callback.onError(new ApiException(100010, "数据解析失败"));
  }
 }

 @Override
 public void onError(ApiException e) {
  callback.onError(e);
 }
}
