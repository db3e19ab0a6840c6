/*
 * Tests the delivered-works screen for an order, reached by route "opusCheck/<orderNo>" with a
 * "type" extra. The works are seeded straight into the server, then the same order is opened as
 * the buyer (10002), as the seller (10001) and with type "1". The test checks which controls each
 * case shows. AppConfig is a single shared instance, so each screen uses the session of the most
 * recent login.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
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

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class OpusDetailActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The "type" extra travels with the route, and the activity reads it from the intent's extras.
     */
    static OpusDetailActivity open(String orderNo, String type) {
        Bundle extras = new Bundle();
        extras.putString("type", type);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "opusCheck/" + orderNo, extras);
        return Robolectric.buildActivity(OpusDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theBuyerChecksTheDeliveredWorksAndMayShareThemTheSellerMayEditThem() throws Exception {
        // The order belongs to buyer 10002; lastOrderNo returns its number so the works can be
        // delivered onto it.
        server.addOrder(10002, "1001", 3);
        String orderNo = server.lastOrderNo(10002);
        // Delivers a description and two image paths, which is why the grid expects 2 items.
        server.deliverOpus(orderNo, "成片十张", "img/seed-o1", "img/seed-o2");

        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        OpusDetailActivity buyer = open(orderNo, "0");
        // opusInfo stays null until the server's answer arrives, so waiting on it orders the
        // assertions after the load.
        TestServer.await(() -> buyer.opusInfo != null);
        assertEquals("成片十张", buyer.textDesc.getText().toString());
        assertEquals(2, buyer.gridViewImages.getAdapter().getCount());
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.share_bottom_view).getVisibility());
        assertEquals(View.GONE, buyer.rightButton.getVisibility());

        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        OpusDetailActivity seller = open(orderNo, "0");
        TestServer.await(() -> seller.opusInfo != null);
        assertEquals(View.VISIBLE, seller.rightButton.getVisibility());
        assertEquals(View.GONE, seller.findViewById(R.id.share_bottom_view).getVisibility());

        // Still signed in as the seller, type "1" hides the description and the share bar.
        OpusDetailActivity attachment = open(orderNo, "1");
        TestServer.await(() -> attachment.opusInfo != null);
        assertEquals(View.GONE, attachment.textDesc.getVisibility());
        assertEquals(View.GONE, attachment.findViewById(R.id.share_bottom_view).getVisibility());
    }
}
