/*
 * Shows one chosen place as a single pin on the map and in the fragment below it, then hands that
 * place back to the caller when the fragment confirms. The first place comes from the intent's
 * extras; without them the camera starts on the last stored device fix. Searches and the nearby
 * list each return a place through onActivityResult. Every source goes through showPlace, which
 * keeps the marker, camera, fragment and place field in step. The nearby list is centred on
 * wherever the camera is, not on the current place.
 */
package com.jaldavia.shz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.AddressLocationFragment;

import butterknife.ButterKnife;
import unnamed.DialogUtils;
import unnamed.GeoPoint;
import unnamed.LocationStore;
import unnamed.Navigator;
import unnamed.PoiInfo;

/**
 * An address's place on the map (route addresses/location, for result; extras the address's
 * cityCode and name, address, latitude, longitude of the place so far): the map marks the place, a search
 * (addresses/search) or the nearby positions (addresses/position) pick another, and the fragment
 * below takes it as the result.
 */
public class AddressLocationActivity extends BaseMapActivity {

    /**
     * Request codes for search and nearby; both results carry the same extras and are handled
     * alike.
     */
    static final int REQUEST_SEARCH = 14;
    static final int REQUEST_NEARBY = 15;

    public View searchBar;
    public View nearbyButton;

    /**
     * The place last shown; confirm refuses to finish while it is null.
     */
    private PoiInfo place;
    private AddressLocationFragment placeFragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        initBackButton();
        placeFragment = new AddressLocationFragment();
        // commitNow adds the fragment synchronously, so show can be called on it straight after.
        getSupportFragmentManager().beginTransaction().add(R.id.locating_fragment, placeFragment).commitNow();
        // showPlace skips the fragment while it is null, so a place already set by now is handed
        // to the fragment here.
        if (place != null) {
            placeFragment.show(place);
        }
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // The search is scoped to the current place's city, falling back to the caller's
                // cityCode.
                extras.putString("cityCode", place != null ? place.getCityCode() : getIntent().getStringExtra("cityCode"));
                Navigator.getInstance().openForResult("addresses/search", extras, REQUEST_SEARCH, AddressLocationActivity.this);
            }
        });
        nearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera centre follows the user's panning, so it can differ from the pinned
                // place.
                LatLng center = map.getCameraPosition().target;
                Bundle extras = new Bundle();
                extras.putDouble("latitude", center.latitude);
                extras.putDouble("longitude", center.longitude);
                Navigator.getInstance().openForResult("addresses/position", extras, REQUEST_NEARBY, AddressLocationActivity.this);
            }
        });
    }

    @Override
    public int initBackButton() {
        configureHeader(R.string.address_location_title, true);
        return R.string.address_location_title;
    }

    /** The map is ready: it opens on the place so far, else on the last fix the device had (kept across runs). */
    @Override
    protected void initRightButton() {
        Intent in = getIntent();
        // The change screen sends latitude only after a pick. Extras that are absent, such as
        // address, arrive as null.
        if (in.hasExtra("latitude")) {
            PoiInfo start = new PoiInfo();
            start.setName(in.getStringExtra("name"));
            start.setAddress(in.getStringExtra("address"));
            start.setLatitude(in.getDoubleExtra("latitude", 0));
            start.setLongitude(in.getDoubleExtra("longitude", 0));
            start.setCityCode(in.getStringExtra("cityCode"));
            showPlace(start);
            return;
        }
        GeoPoint fix = LocationStore.getInstance().loadLocation();
        // With no stored fix the camera stays where the map opened.
        if (fix != null) {
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
        }
    }

    void showPlace(PoiInfo picked) {
        place = picked;
        // Clearing removes every earlier overlay, so only one pin is ever on the map.
        map.clear();
        map.addMarker(createMarkerOptions(picked.getName(), picked.getAddress(), picked.getLatitude(), picked.getLongitude(), R.drawable.ic_map_pin));
        // changeLatLng moves the centre and keeps the current zoom.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(picked.getLatitude(), picked.getLongitude())));
        if (placeFragment != null) {
            placeFragment.show(picked);
        }
    }

    public PoiInfo getPlace() {
        return place;
    }

    /** The fragment's button: the place goes back as the result. */
    public void confirm() {
        if (place == null) {
            DialogUtils.showCenteredToast(getString(R.string.address_location_none));
            return;
        }
        // The caller reads name, latitude, longitude and cityCode from this result.
        setResult(RESULT_OK, place.toResult());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_SEARCH || requestCode == REQUEST_NEARBY) && resultCode == RESULT_OK && data != null) {
            PoiInfo picked = new PoiInfo();
            picked.setName(data.getStringExtra("name"));
            picked.setAddress(data.getStringExtra("address"));
            // Missing coordinates default to 0.
            picked.setLatitude(data.getDoubleExtra("latitude", 0));
            picked.setLongitude(data.getDoubleExtra("longitude", 0));
            picked.setCityCode(data.getStringExtra("cityCode"));
            showPlace(picked);
        }
    }
}
