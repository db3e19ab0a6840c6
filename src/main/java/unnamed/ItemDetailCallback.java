/*
 * Copies an item-detail response into a HashMap keyed by field name and passes that map to the
 * wrapped callback. Errors from the request are passed on unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LegacyApiClient.LegacyCallback;

final class ItemDetailCallback implements LegacyCallback {

    final LegacyCallback callback;

    ItemDetailCallback(LegacyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onSuccess(Object result) {

        JSONObject jsonObject = (JSONObject) result;
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // title, desc, unit, price, images and serviceType are required. If any one is
            // missing, the whole map is discarded and error 100010 is reported.
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", dataObject.getString("title"));
            map.put("desc", dataObject.getString("desc"));
            map.put("unit", dataObject.getString("unit"));
            map.put("price", dataObject.getString("price"));

            JSONArray imageObject = dataObject.getJSONArray("images");
            ArrayList<Object> images = new ArrayList<>();
            for (int index = 0; index < imageObject.length(); ++index) {
                // Elements are copied as whatever get returns, without any conversion.
                images.add(imageObject.get(index));
            }
            map.put("images", images);
            map.put("serviceType", dataObject.getInt("serviceType"));
            // optInt never throws, so isSpot is always present and is 0 when missing.
            map.put("isSpot", dataObject.optInt("isSpot"));
            // These optional keys are left out of the map when absent, so readers must check
            // containsKey rather than expect null.
            if (dataObject.has("cityName")) {
                map.put("cityName", dataObject.getString("cityName"));
            }
            if (dataObject.has("cityCode")) {
                map.put("cityCode", dataObject.getString("cityCode"));
            }

            if (dataObject.has("addressId")) {
                map.put("addressId", dataObject.getInt("addressId"));
            }

            if (dataObject.has("scheduleTime")) {
                map.put("scheduleTime", dataObject.getString("scheduleTime"));
            }
            
            if (dataObject.has("addressName")) {
                map.put("addressName", dataObject.getString("addressName"));
            }
            callback.onSuccess(map);
        } catch (JSONException e) {
            callback.onError(new ApiException(100010, "数据解析失败"));
        }
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e);
    }
}
