/*
 * Receives the city data for PickCityActivity from the legacy API and builds its UI. The response
 * map's cityList feeds a new CityListAdapter bound to the list view, whose clicks go to a
 * CitySelectListener, and navList seeds the sidebar. On error it shows a toast and the server
 * error view in the root layout.
 */
package unnamed;

import com.jaldavia.shz.activity.PickCityActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListCallback implements LegacyApiClient.LegacyCallback {

    final PickCityActivity activity;

    public CityListCallback(PickCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        HashMap<String, Object> mapObject = (HashMap<String, Object>) response;

        PickCityActivity.setCityAdapter(activity, new CityListAdapter(activity, (ArrayList<HashMap<String, Object>>) mapObject.get("cityList")));
        PickCityActivity.getCityListView(activity).setAdapter(PickCityActivity.getCityAdapter(activity));
        // The click listener is given this callback so it can reach the activity later.
        PickCityActivity.getCityAdapter(activity).setListener(new CitySelectListener(this));
        PickCityActivity.initSidebar(activity, (ArrayList<HashMap<String, Object>>) mapObject.get("navList"));
    }

    @Override
    public void onError(ApiException error) {
        DialogUtils.showCenteredToast("获取城市数据失败");
        activity.showErrorServerView(PickCityActivity.getRootLayout(activity));
    }
}
