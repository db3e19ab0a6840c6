/*
 * Stand-in for AMap's UiSettings (part of the MapView stand-in): it only keeps the settings.
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
