/*
 * Passes both outcomes to the wrapped callback unchanged, for callers that want the raw reply
 * object.
 */
package unnamed;

final class ForwardCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    ForwardCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
