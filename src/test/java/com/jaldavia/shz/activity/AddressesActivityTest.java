/*
 * Covers the address list as the order screen uses it: adding, selecting, deleting, and returning
 * the choice to the order. Each test opens order 1001, taps its empty address cell, and builds the
 * list from the request the order made. create then walks through the create form and the city
 * picker by hand, answering each request with receiveResult. openList returns the order's shadow
 * and request through one-element arrays, so a test can later deliver the list's result to the
 * order. Assertions check both the screens' views and the server's stored addresses and orders for
 * user 10002.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.CityEntry;
import unnamed.CityListAdapter;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
    }

    @After
    public void stop() {
        server.stop();
    }

    static OrderActivity openOrder() throws Exception {
        // Built through the order/1001 route, so the order screen starts the way navigation would
        // start it.
        return OrderActivityTest.open(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "order/1001", null));
    }

    /** Taps the order screen's address cell and opens the address list it asks for. */
    static AddressesActivity openList(OrderActivity order, View cell, ShadowActivity[] shadow, Intent[] request) throws Exception {
        cell.performClick();
        shadow[0] = shadowOf(order);
        // getNextStartedActivityForResult removes the request from the order's queue, so it is
        // kept in request[0] for a test to answer later.
        request[0] = shadow[0].getNextStartedActivityForResult().intent;
        AddressesActivity list = Robolectric.buildActivity(AddressesActivity.class, request[0]).setup().get();
        // The list is shown only once its load has come back.
        TestServer.await(() -> list.listView.getVisibility() == View.VISIBLE);
        return list;
    }

    static String row(AddressesActivity list, int position) {
        View v = list.adapter.getView(position, null, list.listView);
        // The content text is the name, the phone, then the address on a new line, as in "小王
        // 13800000002\n西湖区文三路 1 号".
        return ((android.widget.TextView) v.findViewById(R.id.textAddressContent)).getText().toString();
    }

    /** Adds an address through the create form, the city picked in pick/city. */
    static void create(AddressesActivity list, String name, String phone, String city, String address) throws Exception {
        // The row at position 0 is the add entry, which starts the create form for a result.
        list.listView.performItemClick(null, 0, 0);
        ShadowActivity shadowList = shadowOf(list);
        Intent createRequest = shadowList.getNextStartedActivityForResult().intent;
        AddressCreateActivity form = Robolectric.buildActivity(AddressCreateActivity.class, createRequest).setup().get();
        form.nicknameInput.setText(name);
        form.phoneInput.setText(phone);
        form.findViewById(R.id.cityCell).performClick();
        Intent pickRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        PickCityActivity pick = Robolectric.buildActivity(PickCityActivity.class, pickRequest).setup().get();
        // The city adapter appears only after the city list loads, so the code waits for it before
        // reading it.
        TestServer.await(() -> PickCityActivity.getCityAdapter(pick) != null);
        CityListAdapter cities = PickCityActivity.getCityAdapter(pick);
        for (int i = 0; i < cities.getCount(); i++) {
            Object r = cities.getItem(i);
            // Rows may be things other than cities; only CityEntry rows are compared by name, and
            // the first match has its cityButton clicked.
            if (r instanceof CityEntry && city.equals(((CityEntry) r).getName())) {
                cities.getView(i, null, PickCityActivity.getCityListView(pick)).findViewById(R.id.cityButton).performClick();
                break;
            }
        }
        // The pick screen set its result on that click; passing it back gives the form its city.
        shadowOf(form).receiveResult(pickRequest, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        form.addressInput.setText(address);
        form.rightButton.performClick();
        // Waits for the saving form to finish, then hands its result to the list on the request
        // the list made.
        TestServer.await(() -> form.isFinishing());
        shadowList.receiveResult(createRequest, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The list reloads after the result; the wait ends once it is shown with at least one
        // address.
        TestServer.await(() -> list.listView.getVisibility() == View.VISIBLE && !list.addresses.isEmpty());
    }

    @Test
    public void addingAnAddressSavesItOnTheServerAndListsIt() throws Exception {
        OrderActivity order = openOrder();
        // With no saved address, the adapter holds a single row.
        AddressesActivity list = openList(order, order.textAddressEmpty, new ShadowActivity[1], new Intent[1]);
        assertEquals(1, list.adapter.getCount());

        // The phone is typed with spaces, yet the row below shows 13800000002 without them.
        create(list, "小王", "138 0000 0002", "杭州", "西湖区文三路 1 号");

        assertEquals(1, server.addressesOf(10002).size());
        // Picking 杭州 in the city list stores city code 330100 with the address.
        assertEquals("330100", server.addressesOf(10002).getJSONObject(0).getString("cityCode"));
        assertEquals("小王 13800000002\n西湖区文三路 1 号", row(list, 2));
    }

    @Test
    public void theSelectedAddressGoesBackToTheOrderAndWithTheOrder() throws Exception {
        OrderActivity order = openOrder();
        ShadowActivity[] shadow = new ShadowActivity[1];
        Intent[] request = new Intent[1];
        AddressesActivity list = openList(order, order.textAddressEmpty, shadow, request);
        create(list, "小王", "13800000002", "杭州", "文三路 1 号");
        create(list, "小李", "13800000003", "上海", "南京路 2 号");
        assertEquals(0, list.selectedPosition); // the newest, last added
        // Server position 1 holds the older address, 小王; its id is what the order must end up
        // with.
        int older = server.addressesOf(10002).getJSONObject(1).getIntValue("addressId");

        // Row 3 of the list is the older address, and clicking it moves the selection there before
        // confirming.
        list.listView.performItemClick(list.adapter.getView(3, null, list.listView), 3, 0);
        list.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Delivers the list's result on the request the order made, as returning from the list
        // would.
        shadow[0].receiveResult(request[0], Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("联系人：小王，13800000002", order.textContactInfo.getText().toString());
        assertEquals("文三路 1 号", order.textAddress.getText().toString());

        order.btnBuy.performClick();
        TestServer.await(() -> order.isFinishing());
        // The placed order carries both the id and the name of the chosen address.
        assertEquals(older, server.ordersOf(10002).get(0).getIntValue("addressId"));
        assertEquals("文三路 1 号", server.ordersOf(10002).get(0).getString("addressName"));
        // the server remembers it: the next order form offers it
        OrderActivity next = openOrder();
        assertEquals("文三路 1 号", next.textAddress.getText().toString());
        assertEquals(View.VISIBLE, next.cellServiceAddress.getVisibility());
    }

    @Test
    public void deletingAnAddressAfterTheConfirmRemovesItOnTheServerAndInTheList() throws Exception {
        OrderActivity order = openOrder();
        AddressesActivity list = openList(order, order.textAddressEmpty, new ShadowActivity[1], new Intent[1]);
        create(list, "小王", "13800000002", "杭州", "文三路 1 号");
        create(list, "小李", "13800000003", "上海", "南京路 2 号");

        // Calls the long-press listener directly on row 2, the newer address 小李, which opens the
        // delete confirmation.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, list.adapter.getView(2, null, list.listView), 2, 0);
        // Only the dialog's positive button sends the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The local list drops to one address once the server has replied.
        TestServer.await(() -> list.addresses.size() == 1);

        assertEquals(1, server.addressesOf(10002).size());
        assertEquals("小王 13800000002\n文三路 1 号", row(list, 2));
        list.rightButton.performClick(); // the one left is the checked one now
        // The result carries the remaining address's name in its addressName extra.
        assertEquals("文三路 1 号", shadowOf(list).getResultIntent().getStringExtra("addressName"));
    }

    @Test
    public void deletingTheLastAddressLeavesNothingToConfirm() throws Exception {
        OrderActivity order = openOrder();
        AddressesActivity list = openList(order, order.textAddressEmpty, new ShadowActivity[1], new Intent[1]);
        create(list, "小王", "13800000002", "杭州", "文三路 1 号");

        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, list.adapter.getView(2, null, list.listView), 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.addresses.isEmpty());
        // With no address left, only the add row remains and the confirm button is disabled, so
        // nothing can be returned.
        assertEquals(1, list.adapter.getCount());
        assertEquals(false, list.rightButton.isEnabled());
    }

    @Test
    public void aListReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        // The screen that leftThenReopened returns for the addresses route must still finish
        // loading and show its list.
        AddressesActivity again = TestServer.leftThenReopened(server, "addresses", null, AddressesActivity.class);
        TestServer.await(() -> again.listView.getVisibility() == View.VISIBLE);
    }
}
