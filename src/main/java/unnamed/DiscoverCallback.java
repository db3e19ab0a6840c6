/*
 * Pulls the "groups" array out of the reply's "data" object and passes it on. Transport errors are
 * forwarded unchanged.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiscoverCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    DiscoverCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            JSONArray data = resp.getJSONObject("data").getJSONArray("groups");
            callback.onSuccess(data);
        }
        catch (Exception e) {
            // A reply that is not a JSONObject, or one missing "data" or "groups", ends here and
            // is logged with its stack trace.
            Log.e(DiscoverApi.class.getName(), "request discover fail", e);
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
