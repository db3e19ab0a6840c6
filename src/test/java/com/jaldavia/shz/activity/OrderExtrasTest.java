package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OrderExtrasTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        PayTask.answer(PayTask.UNPAID);
    }

    @After
    public void stop() {
        server.stop();
    }

    static <T extends android.app.Activity> T openNext(Class<T> screen) {
        Intent next = OrderListActivityTest.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void searchingMyOrdersListsTheMatchingOnesOrSaysNone() throws Exception {
        OrderListActivityTest.placeOrder(server, 10002, "1001");
        OrderListActivityTest.placeOrder(server, 10002, "3001");
        OrderListActivity list = OrderListActivityTest.openFromProfile(R.id.profileCellBuy);
        ((TextView) list.findViewById(R.id.order_list_search_input)).setText("数学");
        list.findViewById(R.id.order_list_search).performClick();
        OrderSearchResultActivity found = openNext(OrderSearchResultActivity.class);
        TestServer.await(() -> OrderSearchResultActivity.getOrders(found).size() == 1);
        View row = OrderSearchResultActivity.getListView(found).getAdapter().getView(0, null, OrderSearchResultActivity.getListView(found));
        assertEquals("数学老师", ((TextView) row.findViewById(R.id.order_item_title)).getText().toString());

        ((TextView) list.findViewById(R.id.order_list_search_input)).setText("钢琴");
        list.findViewById(R.id.order_list_search).performClick();
        OrderSearchResultActivity none = openNext(OrderSearchResultActivity.class);
        TextView empty = none.findViewById(R.id.order_search_empty);
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关订单", empty.getText().toString());
    }

    @Test
    public void onceTheServerHasItPaidThePayResultAndThePayDetailShowItAndTheSnapshotOpens() throws Exception {
        OrderListActivityTest.placeOrder(server, 10002, "1001");
        String orderNo = server.ordersOf(10002).get(0).getString("orderNo");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null)
                .putExtra("orderNo", orderNo)).setup().get();
        TestServer.await(() -> pay.cellToolBar.getVisibility() == View.VISIBLE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PayActivityTest.payAndAwaitServer(pay);
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        server.payNotify(server.ordersOf(10002).get(0).getString("tradeNo"));
        PayActivityTest.payAndAwaitServer(pay);

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        TestServer.await(() -> result.buttonOrder.isEnabled());
        assertEquals("已付款", result.textStatus.getText().toString());
        assertEquals("¥399.00", result.textAmount.getText().toString());
        result.buttonOrder.performClick();
        OrderDetailActivity detail = OrderListActivityTest.openDetail(shadowOf(result).getNextStartedActivity());

        detail.findViewById(R.id.order_detail_amount_cell).performClick();
        OrderPayDetailActivity payDetail = Robolectric.buildActivity(OrderPayDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView all = payDetail.findViewById(R.id.pay_all);
        TestServer.await(() -> all.getText().length() > 0);
        assertEquals("399", all.getText().toString());
        assertEquals(View.VISIBLE, OrderPayDetailActivity.getAlipayRow(payDetail).getVisibility());
        assertEquals(View.GONE, OrderPayDetailActivity.getWechatRow(payDetail).getVisibility());

        detail.findViewById(R.id.order_detail_item_cell).performClick();
        Intent snapshot = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceSnapshotActivity.class.getName(), snapshot.getComponent().getClassName());
        assertEquals("1001", snapshot.getStringExtra("itemId"));
    }

    @Test
    public void theSellerChangesAndSavesTheBookableIdleTimes() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        OrderListActivity sales = OrderListActivityTest.openFromProfile(R.id.profileCellSale);
        sales.rightButton.performClick();
        TimeManageActivity times = openNext(TimeManageActivity.class);
        TestServer.await(() -> times.timeListContainer.getChildCount() == 7);
        assertEquals("可预约", ((TextView) times.timeListContainer.getChildAt(0).findViewById(R.id.time_day_state)).getText().toString());
        assertEquals("休息", ((TextView) times.timeListContainer.getChildAt(6).findViewById(R.id.time_day_state)).getText().toString());
        assertFalse(times.rightButton.isEnabled());

        ((CheckBox) times.timeListContainer.getChildAt(0).findViewById(R.id.time_day_am)).setChecked(false);
        ((CheckBox) times.timeListContainer.getChildAt(6).findViewById(R.id.time_day_ni)).setChecked(true);
        assertTrue(times.rightButton.isEnabled());
        assertEquals("可预约", ((TextView) times.timeListContainer.getChildAt(6).findViewById(R.id.time_day_state)).getText().toString());
        // a save that fails (the link is down) can be sent again
        TestServer.start().stop();
        int toasts = ShadowToast.shownToastCount();
        times.rightButton.performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(times.rightButton.isEnabled());
        PreferenceManager.getDefaultSharedPreferences(times).edit().putString("cluster_domain", server.baseUrl()).commit();
        times.rightButton.performClick();
        TestServer.await(() -> server.scheduleOf(10001).equals("0-1-0|1-1-0|1-1-0|1-1-0|1-1-0|0-0-0|0-0-1"));
        assertFalse(times.rightButton.isEnabled());
    }

    @Test
    public void payingMoreOnAnOrderCountsOnlyOnceTheServerHasThePayment() throws Exception {
        String orderNo = OrderActionsTest.paidOrder(server);
        OrderAddActivity add = OrderActionsTest.tapOperation(OrderActionsTest.detail(server, 10002, orderNo), "追加付款", OrderAddActivity.class);
        TestServer.await(() -> add.scrollView.getVisibility() == View.VISIBLE);
        add.btnConfirm.performClick();
        assertEquals("请选择追加原因并输入金额", ShadowToast.getTextOfLatestToast());

        add.listViewItems.performItemClick(null, 0, 0);
        add.editAmount.setText("50");
        TestServer.await(() -> add.textPayment.getText().toString().contains("还需支付：¥50"));
        add.btnConfirm.performClick();
        TestServer.await(add::isFinishing);
        JSONObject order = server.ordersOf(10002).get(0);
        assertEquals(0, order.getLongValue("addAmount"));

        server.payNotify(order.getJSONObject("adds").keySet().iterator().next());
        assertEquals(5000, order.getLongValue("addAmount"));
    }

    @Test
    public void repliesAfterThePayResultOrPayingMoreWasLeftAreDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        Bundle trade = new Bundle();
        trade.putString("tradeNo", "T0");
        PayResultActivity result = TestServer.leftThenReopened(server, "payResult", trade, PayResultActivity.class);
        TestServer.await(() -> result.errorServerView != null && result.errorServerView.getVisibility() == View.VISIBLE);
        server.addOrder(10002, "1001", 2);
        Bundle order = new Bundle();
        order.putString("orderNo", server.lastOrderNo(10002));
        OrderAddActivity add = TestServer.leftThenReopened(server, "orderAdd", order, OrderAddActivity.class);
        TestServer.await(() -> add.scrollView.getVisibility() == View.VISIBLE);
    }
}
