/*
 * Hands the caller only the "signPayStr" string from the response's "data". Every failure, whether
 * from parsing or from the client, reaches the caller as onError(null), and the original exception
 * is dropped.
 */
package unnamed;

import org.json.JSONObject;

final class PayStringCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 PayStringCallback(LegacyApiClient.LegacyCallback callback){
  this.callback = callback;
 }

 @Override
 public void onSuccess(Object o) {
  JSONObject content = (JSONObject) o;
  try {
   JSONObject data = content.getJSONObject("data");
   callback.onSuccess(data.getString("signPayStr"));
  } catch (Exception e) {
   callback.onError(null);
  }
 }

 @Override
 public void onError(ApiException apiException) {
  callback.onError(null);
 }
}
