/*
 * Checks that the pay screen takes an order's paid state from the server, never from the payment
 * SDK's own answer. PayTask exposes answer and lastPayInfo and IWXAPI exposes lastReq; the tests
 * use them to fix the SDK's reply and read what the screen sent. Each test places an order through
 * OrderActivityTest.buyFromDetail as user 10002, and tradeNo reads it back from the server, so
 * assertions compare against what the server stored. server.payNotify marks an order paid on the
 * server side between pay attempts.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.jaldavia.shz.TestServer;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.PayManager;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // The SDK answer persists across calls, so it is reset to unpaid both before and after
        // each test to keep a PAID answer from leaking into the next test.
        PayTask.answer(PayTask.UNPAID);
    }

    @After
    public void stop() {
        PayTask.answer(PayTask.UNPAID);
        server.stop();
    }

    /** Buys service 1001 as user 10002 and opens the pay screen the order screen asked for. */
    PayActivity orderAndOpenPay() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        OrderActivity order = OrderActivityTest.buyFromDetail("1001");
        // Clears the intents started while reaching the order screen, so the read after the buy
        // click returns the pay screen's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        order.btnBuy.performClick();
        // The order screen finishes only after the server has accepted the order, so the order
        // exists before the pay screen asks for it.
        TestServer.await(order::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayActivity a = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        // The toolbar becomes visible once the pay info has loaded.
        TestServer.await(() -> a.cellToolBar.getVisibility() == View.VISIBLE);
        return a;
    }

    static void payAndAwaitServer(PayActivity a) throws Exception {
        // Blanking the result first lets the await detect the new reply; otherwise text left by an
        // earlier pay would satisfy it at once.
        a.textPayResult.setText("");
        a.buttonPay.performClick();
        TestServer.await(() -> a.textPayResult.getText().length() > 0);
    }

    String tradeNo() {
        // Each test places one order for user 10002, so the first order is that order.
        return server.ordersOf(10002).get(0).getString("tradeNo");
    }

    @Test
    public void alipayUnpaidShowsUnpaidThenTheServerSaysPaidAndPayingSkipsTheSdk() throws Exception {
        PayActivity a = orderAndOpenPay();
        assertEquals("399", a.textAmount.getText().toString());
        // The first payway is checked by default, and the first two tests pay with it.
        assertEquals(0, a.listViewOuterPayways.getCheckedItemPosition());

        payAndAwaitServer(a);
        // The info handed to the SDK must contain the server's trade number.
        assertTrue(PayTask.lastPayInfo().contains(tradeNo()));
        assertEquals("待付款", a.textPayResult.getText().toString());
        assertTrue(a.buttonPay.isEnabled());

        server.payNotify(tradeNo());
        String sentBefore = PayTask.lastPayInfo();
        payAndAwaitServer(a);
        assertEquals("已付款", a.textPayResult.getText().toString());
        // An unchanged lastPayInfo shows the second pay went to the server only; once paid, the
        // SDK is not called again and the button is disabled.
        assertEquals(sentBefore, PayTask.lastPayInfo());
        assertFalse(a.buttonPay.isEnabled());
    }

    @Test
    public void alipaySayingPaidIsNotTrustedWhileTheServerSaysUnpaid() throws Exception {
        PayActivity a = orderAndOpenPay();
        // The SDK now reports success, yet the text must still follow the server, which has no
        // payment recorded.
        PayTask.answer(PayTask.PAID);
        payAndAwaitServer(a);
        assertEquals("待付款", a.textPayResult.getText().toString());
    }

    @Test
    public void wechatReturnsThroughTheBroadcastAndTheServerDecides() throws Exception {
        PayActivity a = orderAndOpenPay();
        // Position 1 selects the second payway; its request's prepayId must equal the order's
        // trade number.
        a.listViewOuterPayways.performItemClick(null, 1, 1);
        a.buttonPay.performClick();
        TestServer.await(() -> IWXAPI.lastReq() != null && tradeNo() != null && tradeNo().equals(IWXAPI.lastReq().prepayId));
        assertEquals(View.GONE, a.textPayResult.getVisibility());

        server.payNotify(tradeNo());
        // The broadcast with payway 2 makes the screen ask the server again, which by now reports
        // the order paid.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(PayManager.ACTION_PAY_RESULT).putExtra("payway", 2));
        TestServer.await(() -> a.textPayResult.getText().length() > 0);
        assertEquals("已付款", a.textPayResult.getText().toString());
    }

    @Test
    public void anUnknownOrderShowsTheServerMessage() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        Intent intent = unnamed.Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "pay", null);
        // No order has number "1", so the server replies with an error and payInfo is never set.
        intent.putExtra("orderNo", "1");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("订单不存在", a.errorServerText.getText().toString());
        assertNull(a.payInfo);
    }

    @Test
    public void aPayInfoReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        server.addOrder(10002, "1001", 1);
        Bundle extras = new Bundle();
        extras.putString("orderNo", server.lastOrderNo(10002));
        // Only the reopened instance is checked: its toolbar must still become visible after the
        // first instance was left.
        PayActivity again = TestServer.leftThenReopened(server, "pay", extras, PayActivity.class);
        TestServer.await(() -> again.cellToolBar.getVisibility() == View.VISIBLE);
    }
}
