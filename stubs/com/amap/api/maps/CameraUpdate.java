/*
 * Stand-in for AMap's CameraUpdate (part of the MapView stand-in): a change of the camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition from);
}
