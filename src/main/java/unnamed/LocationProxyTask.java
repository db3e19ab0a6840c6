/*
 * Gets a LocationManagerProxy on a background thread, then on the main thread installs it in the
 * LocationHelper and requests location data with the helper's listener. It makes the same request
 * as startLocation but arms no timeout. A null proxy, including one lost to an exception in
 * doInBackground, leaves the helper without a proxy, and no request is made.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.amap.api.location.LocationManagerProxy;

class LocationProxyTask extends AsyncTask<Void, Void, LocationManagerProxy> {
    final LocationHelper locator;

    LocationProxyTask(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    protected LocationManagerProxy doInBackground(Void... params) {
        LocationManagerProxy locationProxy = null;
        try {
            Log.d("LocationManager", "Get LocationManagerProxy Async...");
            locationProxy = LocationManagerProxy.getInstance(locator.context);
        }catch(Exception e){
            e.printStackTrace();
        }
        return locationProxy;
    }

    @Override
    protected void onPostExecute(LocationManagerProxy proxy) {
        locator.locationProxy = proxy;
        if(locator.locationProxy!=null) {
            Log.d("LocationManager", "requestLocationData...");
            // Counted the same way as in startLocation, so the listener's retry limit applies here
            // too.
            locator.retryCount++;
            locator.locationProxy.requestLocationData("lbs", -1, 15, locator.locationListener);
        }
    }
}
