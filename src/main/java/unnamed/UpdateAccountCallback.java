/*
 * Passes every success result and error to the wrapped callback unchanged. It does no parsing or
 * handling of its own.
 */
package unnamed;

import unnamed.LegacyApiClient.LegacyCallback;

final class UpdateAccountCallback implements LegacyCallback {

    final LegacyCallback callback;

    UpdateAccountCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
