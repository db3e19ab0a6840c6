/*
 * Drops the reply and the error details, logging only "ok" or "error"; AddressApi.setRecentUsed
 * relies on it when no caller needs the result.
 */
package unnamed;

import android.util.Log;

final class LogCallback implements LegacyApiClient.LegacyCallback {

    @Override
    public void onSuccess(Object response) {
        Log.i("Taber", "ok");
    }

    @Override
    public void onError(ApiException e) {
        Log.i("Taber", "error");
    }
}
