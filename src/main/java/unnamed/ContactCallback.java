/*
 * Turns the "data" object of a reply into a ContactInfo through JsonBeanParser and passes it on. A
 * reply that is not a JSONObject, missing data, or a bean failure all become code 100010.
 */
package unnamed;

import org.json.JSONObject;

final class ContactCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    ContactCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            JSONObject resp = (JSONObject) response;
            ContactInfo contact = JsonBeanParser.fromJson(resp.getJSONObject("data"), ContactInfo.class);
            callback.onSuccess(contact);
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
