package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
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

    @Test
    public void aPullToRefreshShowsANewOrderThatStaysWhenTheListScrollsToItsEnd() throws Exception {
        placeOrder(server, 10002, "1001");
        OrderListActivity list = openFromProfile(R.id.profileCellBuy);
        placeOrder(server, 10002, "1004");
        list.onRefresh();
        TestServer.await(() -> OrderListActivity.getAdapter(list).getCount() == 2);
        list.onScroll(OrderListActivity.getRecyclerView(list), 0, 2, 2);
        TestServer.settle();
        assertEquals(2, OrderListActivity.getAdapter(list).getCount());
    }

    @Test
    public void anOrdersServiceBlockShowsTheServiceAsOrderedAndItsLatestAsNow() throws Exception {
        placeOrder(server, 10002, "4002");
        server.updateService("4002", "price", "110");
        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        OrderDetailActivity detail = openDetail(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "orderdetail/" + orderNo, null));
        detail.findViewById(R.id.order_detail_item_cell).performClick();
        ServiceSnapshotActivity snapshot = Robolectric.buildActivity(ServiceSnapshotActivity.class, nextStarted()).setup().get();
        TestServer.await(() -> text(snapshot.getWindow().getDecorView(), R.id.detail_price).length() > 0);
        assertEquals("90", text(snapshot.getWindow().getDecorView(), R.id.detail_price));

        snapshot.findViewById(R.id.snapshot_latest).performClick();
        ServiceDetailWithFragmentActivity latest = Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class, nextStarted()).setup().get();
        TestServer.await(() -> text(latest.getWindow().getDecorView(), R.id.detail_price).length() > 0);
        assertEquals("110元", text(latest.getWindow().getDecorView(), R.id.detail_price));
    }

    static Button operation(OrderDetailActivity a, String label) {
        LinearLayout bar = (LinearLayout) a.cellOperateBar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (label.equals(((Button) bar.getChildAt(i)).getText().toString())) return (Button) bar.getChildAt(i);
        }
        return null;
    }

    @Test
    public void anUnpaidOrderIsCancelledWithAReasonFromItsDetail() throws Exception {
        placeOrder(server, 10002, "1001");
        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        ActivityController<OrderDetailActivity> shown = Robolectric.buildActivity(OrderDetailActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "orderdetail/" + orderNo, null)).setup();
        OrderDetailActivity a = shown.get();
        TestServer.await(() -> a.scrollView.getVisibility() == View.VISIBLE);

        OrderCancelActivity cancel = OrderActionsTest.tapOperation(a, "取消订单", OrderCancelActivity.class);
        ListView reasons = OrderCancelActivity.getReasonList(cancel);
        TestServer.await(() -> reasons.getAdapter() != null);
        View submit = reasons.getAdapter().getView(5, null, reasons);
        submit.performClick();
        assertEquals("请选择个理由吧", ShadowToast.getTextOfLatestToast());
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        shown.pause().stop();
        submit.performClick();
        TestServer.await(cancel::isFinishing);
        assertEquals(4, server.ordersOf(10002).get(0).getIntValue("status"));
        assertEquals("信息填写错误，重新下单", server.ordersOf(10002).get(0).getString("reason"));

        shown.restart().start().resume();
        TestServer.await(() -> "已取消".equals(a.textStatus.getText().toString()));
        assertEquals(null, operation(a, "取消订单"));
    }

    @Test
    public void aPaidOrderOffersNoCancelAndOrdersOpenByTheOtherRoute() throws Exception {
        placeOrder(server, 10002, "1001");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null)
                .putExtra("orderNo", server.ordersOf(10002).get(0).getString("orderNo"))).setup().get();
        TestServer.await(() -> pay.cellToolBar.getVisibility() == View.VISIBLE);
        PayActivityTest.payAndAwaitServer(pay);
        server.payNotify(server.ordersOf(10002).get(0).getString("tradeNo"));

        OrderDetailActivity a = openDetail(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "orders/" + server.ordersOf(10002).get(0).getString("orderNo"), null));
        assertEquals("已付款", a.textStatus.getText().toString());
        assertEquals(null, operation(a, "取消订单"));
    }

    @Test
    public void saleOrdersListOrdersPlacedOnTheSellersServices() throws Exception {
        placeOrder(server, 10002, "1001");
        placeOrder(server, 10003, "1004");
        placeOrder(server, 10001, "1002");
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        OrderListActivity list = openFromProfile(R.id.profileCellSale);
        assertEquals(2, OrderListActivity.getAdapter(list).getCount());
        assertEquals("人像摄影师", text(row(list, 0), R.id.order_item_title));
        assertEquals("¥199.00", text(row(list, 0), R.id.order_item_price));
        assertEquals("小雨", text(row(list, 1), R.id.order_item_nick));
    }

    @Test
    public void aStateTabListsOnlyOrdersInThatState() throws Exception {
        placeOrder(server, 10002, "1001");
        placeOrder(server, 10002, "1004");
        server.ordersOf(10002).get(0).put("status", 4);
        OrderListActivity list = openFromProfile(R.id.profileCellBuy);
        assertEquals(2, OrderListActivity.getAdapter(list).getCount());

        View cancelled = (View) OrderListActivity.getTabViews(list).keySet().toArray()[4];
        assertEquals("已取消(1)", ((TextView) OrderListActivity.getTabViews(list).get(cancelled)).getText().toString());
        cancelled.performClick();
        TestServer.await(() -> OrderListActivity.getAdapter(list).getCount() == 1);
        assertEquals("已取消", text(row(list, 0), R.id.order_item_status));
    }
}
