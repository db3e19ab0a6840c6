/*
 * Wraps a LegacyCallback so the raw response is turned into an OrderDetail by OrderParser before
 * it reaches that callback; errors pass through untouched.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Parses the "data" object into one OrderDetail. A missing "data" or any parse failure is reported
 * as ApiException(100002).
 */
final class UserOrderDetailCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 UserOrderDetailCallback(LegacyApiClient.LegacyCallback callback){
  this.callback = callback;
 }

 @Override
 public void onSuccess(Object o) {
  try {
      // A response that is not a JSONObject throws ClassCastException here and is reported as the
      // same 100002 error.
      JSONObject content = (JSONObject) o;
      JSONObject orderJson = content.getJSONObject("data");
   OrderDetail item = OrderParser.parseOrder(orderJson);
   callback.onSuccess(item);
  } catch (Exception e) {
   callback.onError(new ApiException(100002));
  }
 }

 @Override
 public void onError(ApiException e) {
  callback.onError(e);
 }
}
