/*
 * Delivers OrderParser.parseOrder of the response's "data" to the caller. A missing "data" or a
 * parse failure becomes ApiException(100010) with its message, and client errors pass through
 * unchanged.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Parses like UserOrderDetailCallback, but failures carry ApiException(100010) with a message.
 */
final class TradeOrderDetailCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 TradeOrderDetailCallback(LegacyApiClient.LegacyCallback callback){
  this.callback = callback;
 }

 @Override
 public void onSuccess(Object o) {
  try {
      JSONObject content = (JSONObject) o;
      JSONObject orderJson = content.getJSONObject("data");
   OrderDetail item = OrderParser.parseOrder(orderJson);
   callback.onSuccess(item);
  } catch (Exception e) {
      callback.onError(new ApiException(100010, "订单解析失败"));
  }
 }

 @Override
 public void onError(ApiException e) {
  callback.onError(e);
 }
}
