/*
 * Finishes a location request after the city lookup. On success it writes the city name and code
 * into the helper's shared GeoPoint and posts message 0 to the main-thread handler, which saves
 * the point and notifies listeners. On error it only logs, together with the request params.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

class PoiCityCallback implements ApiClient.ResponseCallback<CityInfo> {

    final LocationHelper locator;
    final JSONObject params;

    PoiCityCallback(LocationHelper locator, JSONObject params) {
        this.locator = locator;
        this.params = params;
    }

    @Override
    public void onSuccess(CityInfo cityInfo) {
        // The city code is stored as a string, converted with String.valueOf.
        String cityCode = String.valueOf(cityInfo.getCityCode());
        String cityName = cityInfo.getCityName();
        locator.location.setCityName(cityName);
        locator.location.setCityCode(cityCode);
        locator.handler.sendMessage(locator.handler.obtainMessage(0));
    }

    @Override
    public void onError(ApiException apiException) {
        Log.e("poiError", "poi convert to city fail, params : " + params.toString(), apiException);
    }
}
