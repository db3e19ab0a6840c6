/*
 * Receives AMap fixes for a LocationHelper and decides whether to accept a fix, retry or fail. The
 * four android.location methods are empty, so only the AMapLocation overload acts. That overload
 * first stops the current proxy. It then acts only while the helper's time killer is still live,
 * so a callback that comes after the timer was cancelled does nothing.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class AmapLocationListenerImpl implements AMapLocationListener {

    final LocationHelper locator;

    AmapLocationListenerImpl(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locator.stopLocation();
        if (!locator.isTimeKillerCancelled()) {
            locator.cancelTimeKiller();
            Log.d("LocationManager", "LocationManager gdlocate status:" + (aMapLocation == null ? "-1" : aMapLocation.getAMapException().getErrorCode()));
            // A fix counts only with error code 0 and both latitude and longitude above 0.05, so
            // any negative coordinate is handled as a failure.
            if (aMapLocation == null || aMapLocation.getAMapException().getErrorCode() != 0 || !(aMapLocation.getLatitude() > 0.05) || !(aMapLocation.getLongitude() > 0.05)) {
                // startLocation bumps retryCount, so the first attempt leaves it at 1 and one
                // retry raises it to 2. A second failure resets it and posts message 1, which
                // handleMessage turns into a failed notification.
                if (locator.retryCount < 2) {
                    locator.startLocation();
                } else {
                    locator.retryCount = 0;
                    locator.handler.sendMessage(locator.handler.obtainMessage(1));
                }
            } else {
                locator.retryCount = 0;
                Log.d("LocationManager", "LocationManager >> aliloc: " + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                // An accepted fix resets the count and is handed on to be resolved to a city.
                locator.handleLocation(aMapLocation);
            }
        }
    }
}
