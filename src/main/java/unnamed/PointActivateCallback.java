/*
 * Takes the reply's "data" object for point activation and passes it on. A reply that is not a
 * JSONObject, or one missing "data", becomes code 100010.
 */
package unnamed;

import org.json.JSONObject;

final class PointActivateCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    PointActivateCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            JSONObject resp = (JSONObject) response;
            callback.onSuccess(resp.getJSONObject("data"));
        }
        catch (Exception e) {
            callback.onError(new ApiException(100010, "解析联系人数据失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
