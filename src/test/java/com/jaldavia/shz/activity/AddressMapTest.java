/*
 * Drives the address change flow end to end under Robolectric against a local backend, signed in
 * as user 10002. Each test builds the screens that another screen starts for a result, fills in
 * their views, passes results back with the shadow helpers, and then checks what the server
 * stored. forResult and backTo work as a pair: forResult only peeks at the pending request and
 * builds the target from that intent, while backTo later removes that same request and returns the
 * finished screen's result to the caller. changeTheOldAddress adds one address through the API and
 * opens its change form, which is where both address tests begin.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AddressApi;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class AddressMapTest {

    /**
     * Started in start and stopped in stop for every test; assertions read the stored addresses
     * back through addressesOf.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every request the screens make runs as user 10002, so the assertions read
        // addressesOf(10002).
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the screen the activity asked a result of, and hands its result back once it is done. */
    static <T extends Activity> T forResult(Activity from, Class<T> screen) {
        // Peeking leaves the request queued, so a later backTo on the same caller can still take
        // it and answer it.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the exact intent the caller sent keeps its extras, such as the city code
        // that the search request is checked for.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void backTo(Activity from, Activity done) {
        // Removes the pending request from the caller's queue and delivers the done screen's
        // result code and intent, as the system would on return. It must follow the matching
        // forResult, and the done screen must already have set its result.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static void tapRow(ListView list, int position) {
        // The adapter builds a new row with no convertView, and the click is fired on it directly,
        // so the list needs no layout pass.
        list.getAdapter().getView(position, null, list).performClick();
    }

    static String title(ListView list, int position) {
        // Used both to check search and nearby rows and to remember which place was picked.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.addressTitle)).getText().toString();
    }

    /** The user's address in Beijing, saved on the server, opened for a change from the list. */
    static AddressChangeActivity changeTheOldAddress() throws Exception {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            // org.json put returns the same object, so the chain fills all four fields. The
            // checked JSONException is declared for null keys or non-finite numbers, which these
            // string literals never are.
            params.put("addressName", "北京旧地址").put("contactorName", "小雨").put("contactorPhone", "13800000002").put("cityCode", "110100");
        } catch (JSONException ignore) {
        }
        // A one-element array lets the anonymous callback set a flag that the method can read,
        // because captured locals must be effectively final.
        final boolean[] added = new boolean[1];
        AddressApi.addAddress(params, new unnamed.LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                added[0] = true;
            }

            @Override
            public void onError(unnamed.ApiException e) {
            }
        });
        // Only onSuccess sets the flag; onError leaves it false.
        TestServer.await(() -> added[0]);
        AddressesActivity list = Robolectric.buildActivity(AddressesActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "addresses", null)).setup().get();
        // The list becomes visible only after its load. Three rows are expected, and the address
        // just added sits at position 2.
        TestServer.await(() -> list.listView.getVisibility() == View.VISIBLE && list.adapter.getCount() == 3);
        // That row's edit button starts the change form for a result, which forResult then builds.
        list.adapter.getView(2, null, list.listView).findViewById(R.id.textAddressEdit).performClick();
        return forResult(list, AddressChangeActivity.class);
    }

    @Test
    public void aChangeThatKeepsItsPlaceSavesAndItsSearchStaysInTheCity() throws Exception {
        AddressChangeActivity change = changeTheOldAddress();
        change.editPhone.setText("13900000009");
        // The place picker is opened but nothing is chosen, so the stored place stays as it was.
        change.cellPlace.performClick();
        AddressLocationActivity map = forResult(change, AddressLocationActivity.class);
        map.searchBar.performClick();
        // The search request must carry the address's city code 110100, which keeps the search
        // inside that city.
        assertEquals("110100", shadowOf(map).peekNextStartedActivityForResult().intent.getStringExtra("cityCode"));

        // Saving straight from the form, with the map never returned: only the phone has changed.
        change.buttonSave.performClick();
        TestServer.await(change::isFinishing);
        assertEquals("13900000009", server.addressesOf(10002).getJSONObject(0).getString("contactorPhone"));
    }

    @Test
    public void anAddressIsChangedWithItsPlacePickedBySearchAndNearbyOnTheMap() throws Exception {
        AddressChangeActivity change = changeTheOldAddress();
        // The change form opens showing the stored addressName as its place.
        assertEquals("北京旧地址", change.textPlace.getText().toString());
        change.editName.setText("小雨妈妈");
        change.editDetail.setText("3单元");

        change.cellPlace.performClick();
        AddressLocationActivity map = forResult(change, AddressLocationActivity.class);
        map.searchBar.performClick();
        SearchAddressActivity search = forResult(map, SearchAddressActivity.class);
        search.editKeyword.setText("北京火车站");
        search.buttonSearch.performClick();
        // The search reply is asynchronous; exactly one hit is expected for this keyword.
        TestServer.await(() -> search.listView.getAdapter().getCount() == 1);
        assertEquals("北京火车站", title(search.listView, 0));
        tapRow(search.listView, 0);
        // The search screen set its result when its row was tapped; handing that result to the map
        // makes the map adopt the place, its single marker and its camera target.
        backTo(map, search);
        assertEquals("北京火车站", map.getPlace().getName());
        assertEquals(1, map.map.getMapScreenMarkers().size());
        assertEquals(map.getPlace().getLatitude(), map.map.getCameraPosition().target.latitude, 1e-9);

        map.nearbyButton.performClick();
        SelectPositionActivity nearby = forResult(map, SelectPositionActivity.class);
        ListView places = SelectPositionActivity.getListView(nearby);
        // Six rows are awaited. Row 0 is the current place prefixed with [当前], and row 1 is the
        // first of the others.
        TestServer.await(() -> places.getAdapter().getCount() == 6);
        assertEquals("[当前]北京火车站", title(places, 0));
        // The name is read before the tap, so the later checks compare with whatever the server
        // listed rather than a fixed string.
        String picked = title(places, 1);
        tapRow(places, 1);
        backTo(map, nearby);
        assertEquals(picked, ((TextView) map.findViewById(R.id.location_name)).getText().toString());
        // Confirming finishes the map with the shown place as its result, which backTo then passes
        // to the change form.
        map.findViewById(R.id.location_confirm).performClick();
        backTo(change, map);
        assertEquals(picked, change.textPlace.getText().toString());

        change.buttonSave.performClick();
        TestServer.await(change::isFinishing);
        JSONObject saved = server.addressesOf(10002).getJSONObject(0);
        // The saved addressName is the picked place, one space, then the detail; for example, a
        // pick of X gives "X 3单元".
        assertEquals(picked + " 3单元", saved.getString("addressName"));
        assertEquals("小雨妈妈", saved.getString("contactorName"));
        // The server still holds one address, so the change updated the existing entry instead of
        // adding another.
        assertEquals(1, server.addressesOf(10002).size());
    }

    @Test
    public void theLocateButtonCentresTheMapOnTheDeviceListsThePlacesAroundAndTheFixIsKept() throws Exception {
        // Stores a device fix under amap_location as latitude,longitude; both screens below are
        // expected to centre on its latitude, 31.2304.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("amap_location", "31.2304,121.4737").commit();
        // Opened directly from its route with no caller, so the stored fix is its only starting
        // point.
        SelectPositionActivity nearby = Robolectric.buildActivity(SelectPositionActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "addresses/position", null)).setup().get();
        ListView places = SelectPositionActivity.getListView(nearby);
        TestServer.await(() -> places.getAdapter().getCount() == 6);
        assertEquals("[当前]上海市民中心", title(places, 0));
        assertEquals(31.2304, nearby.aMap.getCameraPosition().target.latitude, 1e-9);
        // The zoom is five levels below the map's maximum; for example, a maximum of 20 gives 15.
        assertEquals(nearby.aMap.getMaxZoomLevel() - 5, nearby.aMap.getCameraPosition().zoom, 1e-6);

        AddressLocationActivity map = Robolectric.buildActivity(AddressLocationActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "addresses/location", null)).setup().get();
        // The location screen, opened afterwards, centres on the same stored fix, which shows the
        // fix was kept.
        assertEquals(31.2304, map.map.getCameraPosition().target.latitude, 1e-9);
    }
}
