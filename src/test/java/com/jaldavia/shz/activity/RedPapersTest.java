/*
 * Follows red papers and the balance through to payment, against a local backend started per test
 * with the pay SDK set to answer unpaid. A buyer collects a seller's paper on a service page and
 * applies it on the pay screen, and the sum sent to the SDK drops. A balance switch that covers
 * the whole order pays without calling the SDK. The new-user paper is granted only to a user with
 * no orders, and replies to screens already left are dropped.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Bundle;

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
public class RedPapersTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every SDK payment in these tests reports unpaid, so an order paid through the SDK stays
        // pending, as the first test checks.
        PayTask.answer(PayTask.UNPAID);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The buyer's pay screen for a new order of the service, once the server's pay form is in. */
    PayActivity orderAndPay(long buyer, String itemId) throws Exception {
        OrderListActivityTest.placeOrder(server, buyer, itemId);
        // Takes the buyer's first order, so this assumes the buyer has no earlier orders on this
        // backend.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null)
                .putExtra("orderNo", server.ordersOf(buyer).get(0).getString("orderNo"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The pay toolbar turns visible once the pay form has loaded; callers read amounts only
        // after that.
        TestServer.await(() -> pay.cellToolBar.getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void aSellersRedPaperIsCollectedFromTheServiceAndLowersThePriceOfItsOrder() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity detail = ServiceDetailWithFragmentActivityTest.open("1001");
        View redPack = detail.findViewById(R.id.redPackSupportLayout);
        // The entry gets its listener only after the service details load, so an earlier click
        // would do nothing.
        TestServer.await(redPack::hasOnClickListeners);
        redPack.performClick();
        GetRedPapersActivity collect = MoneyTest.open(shadowOf(detail).getNextStartedActivity(), GetRedPapersActivity.class);
        TestServer.await(() -> collect.mRedPacketsList.getAdapter() != null);
        View row = collect.mRedPacketsList.getAdapter().getView(0, null, collect.mRedPacketsList);
        assertEquals("阿光的红包 满300可用", ((TextView) row.findViewById(R.id.red_paper_title)).getText().toString());
        row.findViewById(R.id.red_paper_claim).performClick();
        // The claim is confirmed by a toast; after it the rebuilt row's claim button is disabled.
        TestServer.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        View claimed = collect.mRedPacketsList.getAdapter().getView(0, null, collect.mRedPacketsList).findViewById(R.id.red_paper_claim);
        assertFalse(claimed.isEnabled());

        PayActivity pay = orderAndPay(10002, "1001");
        // The order costs 399 before any paper, and one paper is usable on it.
        assertEquals("399", pay.textAmount.getText().toString());
        assertEquals("1个可用", pay.textRedPacket.getText().toString());
        pay.cellRedPacket.performClick();
        // The picker is started for a result, so its intent comes from
        // getNextStartedActivityForResult and its result is handed back to the pay screen by hand.
        Intent pickIntent = shadowOf(pay).getNextStartedActivityForResult().intent;
        RedPaperListForOrderActivity pick = MoneyTest.open(pickIntent, RedPaperListForOrderActivity.class);
        TestServer.await(() -> pick.listView.getAdapter() != null);
        pick.listView.performItemClick(null, 0, 0);
        shadowOf(pay).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Picking the 30 paper gives 399 - 30 = 369, the amount that must then reach the SDK's pay
        // info as total_fee.
        TestServer.await(() -> "369".equals(pay.textAmount.getText().toString()));
        assertEquals("已选：30元", pay.textRedPacket.getText().toString());

        PayActivityTest.payAndAwaitServer(pay);
        assertTrue(PayTask.lastPayInfo().contains("total_fee=\"369\""));
        // The SDK answers unpaid, so the result stays pending.
        assertEquals("待付款", pay.textPayResult.getText().toString());
    }

    @Test
    public void theBalanceSwitchLowersWhatIsDueAndAFullyCoveredOrderIsPaidWithoutTheSdk() throws Exception {
        PayActivity pay = orderAndPay(10001, "5003");
        // Item 5003 costs 60; tapping the first of the two inner pay ways (the balance switch)
        // brings what is due to 0.
        assertEquals("60", pay.textAmount.getText().toString());
        ListView inner = pay.listViewInnerPayways;
        assertEquals(2, inner.getAdapter().getCount());
        inner.getAdapter().getView(0, null, inner).performClick();
        TestServer.await(() -> "0".equals(pay.textAmount.getText().toString()));

        // The last pay info is kept so that an unchanged value after paying shows the SDK was not
        // called.
        String sentBefore = PayTask.lastPayInfo();
        PayActivityTest.payAndAwaitServer(pay);
        assertEquals("已付款", pay.textPayResult.getText().toString());
        assertEquals(sentBefore, PayTask.lastPayInfo());
        // The server's balance for 10001 after the 60 is taken from it.
        assertEquals(6850, server.balanceOf(10001));
    }

    @Test
    public void theNewUsersRedPaperGoesOnlyToAUserWhoHasBoughtNothing() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10003), "10003");
        RedPaperListActivity list = Robolectric.buildActivity(RedPaperListActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "redPaperList", null)).setup().get();
        // The list's right button opens the new-user paper screen, where 10003's claim goes
        // through and the button turns to claimed.
        list.rightButton.performClick();
        RedpaperForNewActivity fresh = MoneyTest.open(shadowOf(list).getNextStartedActivity(), RedpaperForNewActivity.class);
        TestServer.await(() -> fresh.buttonClaim.isEnabled());
        assertEquals("20元", fresh.textAmount.getText().toString());
        fresh.buttonClaim.performClick();
        TestServer.await(() -> "已领取".equals(fresh.buttonClaim.getText().toString()));
        assertFalse(fresh.buttonClaim.isEnabled());

        // After 10002 places an order, a claim from a fresh new-user screen is refused with the
        // toast meant for users who have ordered.
        OrderListActivityTest.placeOrder(server, 10002, "1001");
        RedpaperForNewActivity buyer = Robolectric.buildActivity(RedpaperForNewActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "redpaperForNew", null)).setup().get();
        TestServer.await(() -> buyer.buttonClaim.isEnabled());
        buyer.buttonClaim.performClick();
        TestServer.await(() -> "新人红包仅限还没有下过单的用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesAfterTheRedPaperScreensWereLeftAreDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        server.addOrder(10002, "1001", 1);
        Bundle order = new Bundle();
        // The order pick screen is opened with the server's latest order number under the key
        // orderNO.
        order.putString("orderNO", server.lastOrderNo(10002));
        RedPaperListForOrderActivity pick = TestServer.leftThenReopened(server, "redPaperList4Order", order, RedPaperListForOrderActivity.class);
        TestServer.await(() -> pick.listView.getAdapter() != null);
        RedpaperForNewActivity fresh = TestServer.leftThenReopened(server, "redpaperForNew", null, RedpaperForNewActivity.class);
        // Each reopened screen must still load its own data, and for the new-user screen that is a
        // non-empty amount.
        TestServer.await(() -> fresh.textAmount.getText().length() > 0);
    }
}
