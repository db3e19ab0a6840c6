/*
 * Wraps a legacy API callback. A successful JSON response has its data array parsed entry by entry
 * with AddressApi.parseAddress into CityInfo objects, and the finished list goes to the wrapped
 * callback. Errors pass straight through.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "data" array into CityInfo objects before handing them on.
 */
final class AddressListParseCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    AddressListParseCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject resp = (JSONObject) response;
        // One bad entry fails the whole list with code -1, so no partial list is delivered.
        try {
            // getJSONArray throws when data is missing or is not an array, which also ends in the
            // -1 error.
            JSONArray data = resp.getJSONArray("data");
            ArrayList<CityInfo> list = new ArrayList<CityInfo>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                list.add(AddressApi.parseAddress(json));
            }
            callback.onSuccess(list);
        }
        catch (JSONException e) {
            // The message is a fixed text, and the caught JSONException is not passed on.
            callback.onError(new ApiException(-1, "地址解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }

}
