/*
 * Stand-in for AMap's CameraPosition (part of the MapView stand-in): the centre and the zoom.
 */
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
