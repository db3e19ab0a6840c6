/* Stand-in for the AMap location SDK's fix (see LocationManagerProxy). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final AMapLocException exception;

    AMapLocation(int errorCode) {
        super("lbs");
        exception = new AMapLocException(errorCode);
    }

    /**
     * "latitude,longitude" gives a fix; anything else gives error 12, no fix.
     */
    static AMapLocation parse(String setting) {
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            return new AMapLocation(12);
        }
        AMapLocation location = new AMapLocation(0);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        return location;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
