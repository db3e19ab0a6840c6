/*
 * Receives location results for the position picker. Every success stores the coordinates on the
 * activity. Only while the activity is flagged as locating does it clear the flag and move the map
 * there, so later fixes update the stored point without moving the camera. A failure just clears
 * the flag.
 */
package unnamed;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.jaldavia.shz.activity.SelectPositionActivity;

public class PositionLocationCallback implements LocationHelper.LocationCallback {
    final SelectPositionActivity activity;

    public PositionLocationCallback(SelectPositionActivity selectPositionActivity) {
        activity = selectPositionActivity;
    }

    @Override
    public void onLocationFailed() {
        SelectPositionActivity.setLocating(activity, false);
    }

    @Override
    public void onLocationSuccess(GeoPoint geoPoint) {
        SelectPositionActivity.setLongitude(activity, Double.valueOf(geoPoint.getLongitude()));
        SelectPositionActivity.setLatitude(activity, Double.valueOf(geoPoint.getLatitude()));

        if (SelectPositionActivity.isLocating(activity)) {
            SelectPositionActivity.setLocating(activity, false);
            LatLng latLng = new LatLng(SelectPositionActivity.getLatitude(activity), SelectPositionActivity.getLongitude(activity));
            activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            float maxZoom = activity.aMap.getMaxZoomLevel();
            // Zooms to five levels below the map's maximum, so a maximum of 20 gives 15.
            activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom - 5));
        }
    }
}
