/*
 * Stand-in for AMap's BitmapDescriptor (part of the MapView stand-in): the icon a marker names,
 * by resource or by view; the plain renderer draws every marker as a dot.
 */
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
