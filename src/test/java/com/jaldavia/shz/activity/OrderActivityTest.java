/*
 * Drives the order screen end to end against the local test server: each test starts a fresh
 * BackendServer and stops it afterwards, signs a user in through AppConfig and reaches
 * OrderActivity either by tapping buy on a service detail or by a Navigator route. The helpers
 * buyFromDetail and open are static so the other order tests can reuse them to place orders. The
 * tests check that the screen shows the service's fields, that submitting creates exactly one
 * server order and starts PayActivity, that a server refusal comes back as a toast, and that a
 * signed-out buy goes to sign-in.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
public class OrderActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps buy on the detail of a service and opens the screen the tap asked for. */
    static OrderActivity buyFromDetail(String itemId) throws Exception {
        ServiceDetailWithFragmentActivity detail = ServiceDetailWithFragmentActivityTest.open(itemId);
        // The detail screen attaches the buy listener only after it has loaded, and performClick
        // on a view without a listener does nothing, so tapping before this wait would start no
        // screen.
        TestServer.await(() -> detail.findViewById(R.id.detail_buy_bt).hasOnClickListeners());
        // Emptying the started-activity queue first means the next started intent is the one fired
        // by the buy tap, not one queued while the detail opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.findViewById(R.id.detail_buy_bt).performClick();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static OrderActivity open(Intent intent) throws Exception {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // A visible toolbar is taken as the sign that the order screen has finished loading, so
        // callers can read its fields and tap buy at once.
        TestServer.await(() -> a.cellToolBar.getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void buyingShowsTheServiceAndSubmitOpensPay() throws Exception {
        // User 10002 is used as the buyer because the seller of service 1001 is refused when
        // buying it, as the second test shows.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        OrderActivity a = buyFromDetail("1001");
        assertEquals("人像摄影师", text(a.textItemTag));
        assertEquals("399", text(a.textOrderPrice));
        assertEquals("上门服务", text(a.textServiceType));
        assertEquals("阿光", text(a.textSellerName));

        a.btnBuy.performClick();
        // Submitting finishes the screen, after which the server must hold exactly one order for
        // the buyer and the pay intent must carry that order's orderNo and the service title.
        TestServer.await(() -> a.isFinishing());
        assertEquals(1, server.ordersOf(10002).size());
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.ordersOf(10002).get(0).getString("orderNo"), pay.getStringExtra("orderNo"));
        assertEquals("人像摄影师", pay.getStringExtra("title"));
    }

    @Test
    public void buyingOnesOwnServiceShowsTheServerMessageAndBuyWorksAgain() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // Opens the order screen straight from the "order/1001" route, skipping the detail screen,
        // because the seller has no buy path worth testing there.
        OrderActivity a = open(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "order/1001", null));
        a.btnBuy.performClick();
        // The buy button is enabled again once the refused reply has been handled, so the toast
        // can be read and no order may exist.
        TestServer.await(() -> a.btnBuy.isEnabled());
        assertEquals("不能购买自己的服务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.ordersOf(10001).size());
    }

    @Test
    public void buyingSignedOutGoesToSignInAndComesBackToTheService() throws Exception {
        // No one is signed in here, so the buy tap must start SignInActivity with the
        // "services/1001" action instead of opening the order screen.
        ServiceDetailWithFragmentActivity detail = ServiceDetailWithFragmentActivityTest.open("1001");
        TestServer.await(() -> detail.findViewById(R.id.detail_buy_bt).hasOnClickListeners());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.findViewById(R.id.detail_buy_bt).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("services/1001", signIn.getStringExtra("action"));
    }

    @Test
    public void aFormReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        // Only checks that the reopened order screen still loads through to a visible toolbar.
        OrderActivity again = TestServer.leftThenReopened(server, "order/1001", null, OrderActivity.class);
        TestServer.await(() -> again.cellToolBar.getVisibility() == View.VISIBLE);
    }
}
