/*
 * Decorates another legacy callback: it turns the raw JSON city answer into a map holding
 * "cityList" and "navList" and passes that map on. Errors from the call pass through unchanged,
 * and JSON parse failures all reach the wrapped callback as one ApiException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a flat row list plus an index list whose positions point at header rows.
 */
final class CityPageParseCallback implements LegacyApiClient.LegacyCallback {

    final LegacyApiClient.LegacyCallback callback;

    CityPageParseCallback(LegacyApiClient.LegacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // The answer must be a JSONObject carrying a "data" object; a missing "data" throws
            // JSONException and ends in the catch.
            JSONObject resp = (JSONObject) response;
            JSONObject data = resp.getJSONObject("data");
            HashMap result = new HashMap();

            ArrayList cityList = new ArrayList(); // 城市列表
            ArrayList navList = new ArrayList(); // 索引列表

            // The located city is optional. hotCity and cityMap are required, and their absence
            // reports code -1.
            if (data.has("city") && !data.isNull("city")) {
                // Each index entry is created before its header is added, so its position equals
                // the header's index. With a located city, "#" is at 0, the city at 1, "*" at 2,
                // hot cities at 3 and the first letter at 4.
                navList.add(AddressApi.createEntry("#", cityList.size())); // 定位城市
                cityList.add(AddressApi.createHeader("定位城市"));
                cityList.add(AddressApi.parseCity(data.getJSONObject("city"), 2));
            }

            // Without a located city, "*" points at 0, its header sits at 0, the hot list at 1 and
            // the first letter header at 2.
            navList.add(AddressApi.createEntry("*", cityList.size())); // 热门城市
            cityList.add(AddressApi.createHeader("热门城市"));
            // 热门城市整体作为一项加入
            cityList.add(AddressApi.parseCities(data.getJSONArray("hotCity"), 4));

            // Each element of the sorted list is a map with a String under "key" and a JSONArray
            // under "value", and the loop keeps that order for both lists.
            List cityMapList = AddressApi.sortCityMap(data.getJSONObject("cityMap"));
            for (int i = 0; i < cityMapList.size(); i++) {
                HashMap map = (HashMap) cityMapList.get(i);
                String key = (String) map.get("key");
                JSONArray value = (JSONArray) map.get("value");
                navList.add(AddressApi.createEntry(key, cityList.size()));
                cityList.add(AddressApi.createHeader(key));
                // Letter groups are added city by city with addAll, unlike the hot list, and use
                // type 3.
                cityList.addAll(AddressApi.parseCities(value, 3));
            }

            result.put("cityList", cityList);
            result.put("navList", navList);
            // The receiver gets a HashMap of raw lists, so it has to cast the two values back.
            callback.onSuccess(result);
        }
        catch (JSONException e) {
            callback.onError(new ApiException(-1, "城市列表解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }

}
