/*
 * Wraps the caller's callback for the address-add request. On success it turns the reply's "data"
 * object into a CityInfo through AddressApi.parseAddress and passes it on.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressAddCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    AddressAddCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            JSONObject data = resp.getJSONObject("data");
            callback.onSuccess(AddressApi.parseAddress(data));
        }
        catch (JSONException e) {
            // A missing "data" object or a missing required field ends here, so the caller gets
            // code -1 instead of a partly filled address.
            callback.onError(new ApiException(-1, "地址解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
