package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signed in as the user, buys the service through the order screen. */
    static void placeOrder(BackendServer server, long userId, String itemId) throws Exception {
        AppConfig.getInstance().login(server.sessionFor(userId), String.valueOf(userId));
        OrderActivity order = OrderActivityTest.buyFromDetail(itemId);
        order.btnBuy.performClick();
        TestServer.await(order::isFinishing);
        nextStarted();
    }

    /** Taps an order entry of the profile tab and opens the list it asked for, once loaded. */
    static OrderListActivity openFromProfile(int cellId) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> profile.textNick.getText().length() > 0 && main.findViewById(cellId).hasOnClickListeners());
        main.findViewById(cellId).performClick();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, nextStarted()).setup().get();
        TestServer.await(() -> OrderListActivity.getAdapter(list) != null || OrderListActivity.getEmptyView(list).getVisibility() == View.VISIBLE);
        return list;
    }

    static View row(OrderListActivity list, int position) {
        return OrderListActivity.getAdapter(list).getView(position, null, OrderListActivity.getRecyclerView(list));
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static OrderDetailActivity openDetail(Intent intent) throws Exception {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestServer.await(() -> a.scrollView.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void buyOrdersListTheUsersOrdersAndARowOpensItsDetail() throws Exception {
        placeOrder(server, 10002, "1001");
        OrderListActivity list = openFromProfile(R.id.profileCellBuy);
        assertEquals(1, OrderListActivity.getAdapter(list).getCount());
        View row = row(list, 0);
        assertEquals("人像摄影师", text(row, R.id.order_item_title));
        assertEquals("待付款", text(row, R.id.order_item_status));

        row.performClick();
        OrderDetailActivity detail = openDetail(nextStarted());
        assertEquals(server.ordersOf(10002).get(0).getString("orderNo"), detail.textOrderNo.getText().toString());
        assertEquals("人像摄影师", detail.textTitle.getText().toString());
        assertEquals("¥399.00", detail.textPrice.getText().toString());
        assertEquals("待付款", detail.textStatus.getText().toString());
        assertEquals("阿光", detail.textNick.getText().toString());
    }
}
