/*
 * On any broadcast it receives, reads the last known location from the application's location
 * service. It then shows that location's city name in the home fragment's city label.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.fragment.HomeFragment;

public class CityChangeReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    public CityChangeReceiver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final GeoPoint point = SHZApplication.getInstance().getLocationService().getLastLocation();
        fragment.updateCityLabel(point.getCityName());
    }
}
