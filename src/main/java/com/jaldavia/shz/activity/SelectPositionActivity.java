/*
 * Lists the places around the map's centre and returns the tapped one. Each time the camera stops
 * moving, loadAround requests places for the new centre and replaces the list, selecting the
 * first. At start the camera moves to the intent's latitude and longitude, or, without them, a
 * location request starts as if the locate button had been tapped. The locating flag, the
 * latitude, the longitude and the list are shared with PositionLocationCallback and
 * PositionClickListener through the static accessors.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.DialogUtils;
import unnamed.LocationListAdapter;
import unnamed.PoiInfo;
import unnamed.PositionClickListener;
import unnamed.PositionLocationCallback;

/**
 * Picking a nearby position (route addresses/position, for result): a map centred on the given
 * place or, with the locate button, on the device's fix, and the places around the map's centre
 * from the server (poi/around, a path the code does not name), the nearest first. A tapped place
 * goes back as the result.
 */
public class SelectPositionActivity extends BaseActivity {

    public AMap aMap;

    /**
     * MapView must be told of each lifecycle step: onCreate here, and onResume, onPause and
     * onDestroy below.
     */
    private MapView mapView;
    private ListView listView;
    private LocationListAdapter adapter;
    private PositionLocationCallback locationCallback;
    /**
     * Null until given by the intent or set through the static setters.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Set when a location request starts.
     */
    private boolean locating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        configureHeader(R.string.select_position_title, true);
        mapView = (MapView) findViewById(R.id.select_position_map);
        // The saved state goes to the map before getMap is called on it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        listView = (ListView) findViewById(R.id.select_position_list);
        adapter = new LocationListAdapter(this);
        // Selection highlighting is on, and each loaded list selects its first place.
        adapter.setShowSelected(true);
        adapter.setOnLocationSelectedListener(new LocationListAdapter.OnLocationSelectedListener() {
            @Override
            public void onSelected(PoiInfo place) {
                setResult(RESULT_OK, place.toResult());
                finish();
            }
        });
        listView.setAdapter(adapter);
        // Only onCameraChangeFinish loads, so a drag triggers one request when the map stops, not
        // one per frame.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                loadAround(position.target);
            }
        });
        locationCallback = new PositionLocationCallback(this);
        findViewById(R.id.select_position_locate).setOnClickListener(new PositionClickListener(this));
        // The presence of the latitude extra alone decides; a missing longitude then reads as 0.
        if (getIntent().hasExtra("latitude")) {
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        } else {
            // With no given place, the device location is requested as if the locate button were
            // tapped.
            handleClick(this);
        }
    }

    /** The locate button: the next fix moves the map there. */
    public static void handleClick(SelectPositionActivity activity) {
        // The flag is set before the request so that the callback sees it when the location
        // arrives.
        activity.locating = true;
        SHZApplication.getInstance().getLocationHelper().locate(activity.locationCallback);
    }

    void loadAround(LatLng center) {
        JSONObject params = new JSONObject();
        params.put("latitude", center.latitude);
        params.put("longitude", center.longitude);
        ApiClient.get("1.0/poi/around", params, PoiInfo.class, new ApiClient.ResponseCallback<List<PoiInfo>>() {
            @Override
            public void onSuccess(List<PoiInfo> places) {
                // The selection is reset to 0 before the new items arrive, so the nearest place is
                // highlighted.
                adapter.setSelectedPosition(0);
                adapter.setItems(places);
            }

            @Override
            public void onError(ApiException e) {
                // On error the list is emptied, so places around an earlier centre are no longer
                // offered.
                adapter.clear();
                DialogUtils.showCenteredToast(e.getMessage());
            }
        });
    }

    public static void setLocating(SelectPositionActivity activity, boolean locating) {
        activity.locating = locating;
    }

    public static boolean isLocating(SelectPositionActivity activity) {
        return activity.locating;
    }

    public static void setLatitude(SelectPositionActivity activity, Double latitude) {
        activity.latitude = latitude;
    }

    public static Double getLatitude(SelectPositionActivity activity) {
        return activity.latitude;
    }

    public static void setLongitude(SelectPositionActivity activity, Double longitude) {
        activity.longitude = longitude;
    }

    public static Double getLongitude(SelectPositionActivity activity) {
        return activity.longitude;
    }

    public static ListView getListView(SelectPositionActivity activity) {
        return activity.listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the activity's own onPause.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The callback is removed from the app-wide location helper, so it no longer receives
        // locations after this activity is destroyed.
        SHZApplication.getInstance().getLocationHelper().removeListener(locationCallback);
        mapView.onDestroy();
        super.onDestroy();
    }
}
