/*
 * Forwards the reason list response and any error unchanged, so callers receive the raw response
 * object.
 */
package unnamed;

final class ReasonForwardCallback implements LegacyApiClient.LegacyCallback {

 final LegacyApiClient.LegacyCallback callback;

 ReasonForwardCallback(LegacyApiClient.LegacyCallback callback){ this.callback = callback; }

 @Override
 public void onSuccess(Object obj) {
  callback.onSuccess(obj);
 }

 @Override
 public void onError(ApiException e) {
  callback.onError(e);
 }
}
