/*
 * Builds a city picker whose content comes entirely from one server request made in onCreate.
 * CityListCallback receives the answer and reaches the private adapter, list and root layout
 * through the static accessors below, and initSidebar wires up the letter index once the letters
 * are known. Nothing is drawn until that callback runs.
 */
package com.jaldavia.shz.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.CitySidebarView;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AddressApi;
import unnamed.CityListAdapter;
import unnamed.CityListCallback;
import unnamed.CitySidebarListener;

/**
 * Lists the located city, the hot cities and all cities by letter, with a letter sidebar. The
 * picked city goes back to the caller as "name" (String) and "code" (int).
 */
public class PickCityActivity extends BaseActivity {

    public ViewGroup rootLayout;
    public ListView cityListView;
    public CitySidebarView citySidebar;

    /**
     * Null until the city list arrives; set and read only through the static accessors.
     */
    private CityListAdapter cityAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_city);
        ButterKnife.bind(this);
        configureHeader(R.string.pick_city_title, true);
        // Requests the city page with empty parameters.
        AddressApi.fetchCityPage(new JSONObject(), new CityListCallback(this));
    }

    public static void setCityAdapter(PickCityActivity activity, CityListAdapter adapter) {
        activity.cityAdapter = adapter;
    }

    public static CityListAdapter getCityAdapter(PickCityActivity activity) {
        return activity.cityAdapter;
    }

    public static ListView getCityListView(PickCityActivity activity) {
        return activity.cityListView;
    }

    public static ViewGroup getRootLayout(PickCityActivity activity) {
        return activity.rootLayout;
    }

    /**
     * Shows the index letters; touching one jumps the list to its group.
     */
    public static void initSidebar(PickCityActivity activity, ArrayList navList) {
        // The sidebar draws the labels it is given, and CitySidebarListener receives the same list
        // so a touched letter maps to its group.
        activity.citySidebar.setLabels(navList);
        activity.citySidebar.setOnTouchingLetterChangedListener(new CitySidebarListener(activity, navList));
        // Forces a redraw so the new labels appear right away.
        activity.citySidebar.invalidate();
    }
}
