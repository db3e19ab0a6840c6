/*
 * Stand-in for the AMap location SDK (a device service that can't be had here). The fix comes from
 * the "amap_location" setting ("latitude,longitude" in the default preferences), so a test or a
 * start can place the user; without it every request fails as a device without a fix does.
 */
package com.amap.api.location;

import android.content.Context;
import android.preference.PreferenceManager;

public class LocationManagerProxy {

    private final Context context;
    private AMapLocationListener listener;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * Answers at once, before the caller's timeout can run out.
     */
    public void requestLocationData(String provider, long interval, float distance, AMapLocationListener listener) {
        this.listener = listener;
        String setting = PreferenceManager.getDefaultSharedPreferences(context).getString("amap_location", "");
        // The listener is called synchronously and only once, and provider, interval and distance
        // are ignored, where the SDK reports later from its location service.
        listener.onLocationChanged(AMapLocation.parse(setting));
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void destroy() {
        listener = null;
    }
}
