/*
 * Stand-in for the AMap map view (com.amap.api.maps.MapView): the real one is a native renderer of
 * map tiles that can't be had here. This view keeps the camera and the markers of its AMap and
 * draws them plainly: a grey ground, the camera's centre cross and each marker as a dot placed by
 * its offset from the centre at the camera's zoom. It follows the lifecycle calls the app makes.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedState) {
        created = true;
    }

    /**
     * onResume, onPause and onSaveInstanceState do nothing here, where the SDK's view resumes,
     * pauses and saves its renderer.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        created = false;
    }

    /** The map of this view, once onCreate has run (as the real view, null before). */
    public AMap getMap() {
        return created ? map : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xE8, 0xE0));
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx - 12, cy, cx + 12, cy, paint);
        canvas.drawLine(cx, cy - 12, cx, cy + 12, paint);
        LatLng target = map.getCameraPosition().target;
        // degrees to pixels: 256 px per world width at zoom 0, doubling with each level
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360.0;
        paint.setColor(Color.rgb(0xFF, 0x5A, 0x5F));
        for (Marker m : map.getMapScreenMarkers()) {
            float x = cx + (float) ((m.getPosition().longitude - target.longitude) * scale);
            float y = cy - (float) ((m.getPosition().latitude - target.latitude) * scale);
            canvas.drawCircle(x, y, 10, paint);
        }
    }
}
