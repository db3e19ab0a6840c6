/*
 * Stand-in for the AMap location SDK (a device service that can't be had here). The fix comes from
 * the "amap_location" setting ("latitude,longitude" in the default preferences), so a test or a
 * start can place the user; without it every request fails as a device without a fix does.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class LocationManagerProxy {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long interval, float distance, AMapLocationListener listener) {
        this.listener = listener;
        final String setting = PreferenceManager.getDefaultSharedPreferences(context).getString("amap_location", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener target = LocationManagerProxy.this.listener;
                if (target != null) {
                    target.onLocationChanged(AMapLocation.parse(setting));
                }
            }
        });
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
