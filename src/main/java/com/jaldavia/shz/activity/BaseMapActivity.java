/*
 * Abstract base for map screens built on the AMap SDK. onCreate inflates the map layout and calls
 * setupMapView, which passes the saved bundle to the MapView and gets the AMap through ensureMap,
 * finishing the activity if none is available. Each lifecycle callback is passed on to the
 * MapView, which needs them to manage its state. Subclasses supply initBackButton and may override
 * initRightButton, a hook that runs once the map exists.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jaldavia.shz.R;

import unnamed.DialogUtils;

public abstract class BaseMapActivity extends BaseActivity {

	private MapView mapView;
	public AMap map;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_locating_map);

        setupMapView(bundle);
    }

    public void setupMapView(Bundle bundle) {

        mapView = (MapView)findViewById(R.id.map);
        mapView.onCreate(bundle);
        if (!ensureMap())
			finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null checks cover lifecycle calls that arrive before setupMapView has assigned
        // mapView.
        if (null != mapView)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != mapView)
            mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (null != mapView)
            mapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mapView) {
            try {
                mapView.onDestroy();
            } catch (Throwable t) {
                // Errors while releasing the map view are ignored
            }
        }
    }

    public abstract int initBackButton();

    protected void initRightButton() {}

   protected MarkerOptions createMarkerOptions(String title, String snippet, double latitude, double longitude, int resId) {
	   MarkerOptions markerOptions = new MarkerOptions();
       // Anchor (0.5, 1) puts the bottom centre of the icon on the position, so a pin's tip marks
       // the coordinate. This overload draws the icon from a drawable resource, and the next one
       // from a rendered View.
       markerOptions
       	.title(title)
       	.anchor(0.5f, 1)
   		.snippet(snippet)
   		.position(new LatLng(latitude, longitude))
   		.icon(BitmapDescriptorFactory
   				.fromResource(resId));
       return markerOptions;
   }
   protected MarkerOptions createMarkerOptions(String title, String snippet, double latitude, double longitude, View view) {
	   MarkerOptions markerOptions = new MarkerOptions();
       markerOptions
       	.title(title)
       	.anchor(0.5f, 1)
   		.snippet(snippet)
   		.position(new LatLng(latitude, longitude))
   		.icon(BitmapDescriptorFactory.fromView(view));
       return markerOptions;
   }
   private boolean ensureMap() {
   	
   	// The null check makes repeated calls reuse the existing map, so zoom controls and
   	// initRightButton are set up only on the first successful lookup.
   	if (map == null) {
           map = mapView.getMap();

           if (map == null) {
               
               DialogUtils.showMessage("地图初始化失败");
               
               return false;
           }

           // Show zoom controls
           map.getUiSettings().setZoomControlsEnabled(true);

           initRightButton();

       }
   	
   	return true;
   }


}
