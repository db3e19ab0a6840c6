/*
 * Flattens a list response into one ArrayList and passes it to the wrapped callback. The list
 * holds an optional ad entry first, followed by the parsed items. Errors from the request are
 * passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

final class HomeListCallback implements LegacyCallback {

    final LegacyCallback callback;

    HomeListCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {
        final ArrayList<Object> data = new ArrayList<>();

        JSONObject jsonObject = (JSONObject) result;
        try {
            JSONArray arr;
            // "data" comes in two shapes. It can be an object with an optional adList and a
            // required itemList, or it can be the item array itself. For example,
            // {"adList":[a],"itemList":[x,y]} becomes [parsed ads, x, y].
            Object obj = jsonObject.get("data");
            if (obj instanceof JSONObject) {
                JSONObject obj2 = (JSONObject) obj;
                if (obj2.has("adList")) {
                    JSONArray arr2 = obj2.getJSONArray("adList");
                    // An empty adList adds nothing, so the first element is only an ad entry when
                    // ads exist.
                    if (arr2.length() > 0) {
                        data.add(LegacyItemApi.parseAdList(arr2));
                    }
                }
                arr = obj2.getJSONArray("itemList");
            } else {
                arr = (JSONArray) obj;
            }

            for (int index = 0; index < arr.length(); ++index) {
                JSONObject itemObject = arr.getJSONObject(index);
                ItemSummary detail = LegacyItemApi.parseItem(itemObject);
                // Items for which parseItem returns null are skipped, so the result can be shorter
                // than the array.
                if (detail != null) {
                    data.add(detail);
                }
            }
            callback.onSuccess(data);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
