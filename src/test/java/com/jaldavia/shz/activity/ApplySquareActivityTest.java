/*
 * Drives the screen that adds one of a user's services to a square. open signs in the given user,
 * builds the screen from the serviceJoinSquare route with a serviceId and type 0, and waits for
 * its qualifications list. pick opens the square picker, checks that it was asked for city 110100,
 * clicks the row with the wanted name, and hands the picker's result back. Tests then submit and
 * read the outcome from the latest toast, from whether the screen finished, and for a successful
 * join, from the square page's nearby tab.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.activity.MDMySquareActivity;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;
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

/** Joining a square with one of my services (route serviceJoinSquare, as publishing opens it). */
@RunWith(RobolectricTestRunner.class)
public class ApplySquareActivityTest {

    /**
     * No user is signed in here; each test signs in the user it needs.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private ApplySquareActivity open(long userId, String serviceId) throws Exception {
        AppConfig.getInstance().login(server.sessionFor(userId), String.valueOf(userId));
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        args.putInt("type", 0);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "serviceJoinSquare", args);
        ApplySquareActivity a = Robolectric.buildActivity(ApplySquareActivity.class, intent).setup().get();
        // The qualifications adapter is set once the first load returns, so its presence marks the
        // screen as ready.
        TestServer.await(() -> a.qualificationsView.getAdapter() != null);
        return a;
    }

    /** Picks a square of the list the pick screen shows, by name. */
    private void pick(ApplySquareActivity a, String name) throws Exception {
        a.pickSquareView.performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Both services that these tests pick for belong to city 110100, and the picker must be
        // asked for that city.
        assertEquals("110100", request.getStringExtra("cityCode"));
        SelectSquareAddressActivity select = Robolectric.buildActivity(SelectSquareAddressActivity.class, request).setup().get();
        TestServer.await(() -> select.listView.getAdapter() != null);
        ListView list = select.listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.kg.http.model.SquareItem) list.getAdapter().getItem(i)).getGeziName())) {
                // Every row whose getGeziName matches is clicked; a click sets the picker's result
                // and finishes it, as the next assertion checks.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertTrue(select.isFinishing());
        // Delivers the picker's result on the request the apply screen made.
        shadowOf(a).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Waits for the new square's name and for a qualifications adapter to be set again.
        TestServer.await(() -> name.equals(a.squareNameView.getText().toString()) && a.qualificationsView.getAdapter() != null);
    }

    @Test
    public void myServiceJoinsThePickedSquareAndTheSquareListsIt() throws Exception {
        ApplySquareActivity a = open(10004, "2002");
        assertEquals("什刹海", a.squareNameView.getText().toString()); // the server's suggestion for the service's city
        // Cleared so that pick waits for the new square's qualifications; the suggestion's adapter
        // would otherwise end the wait early.
        a.qualificationsView.setAdapter(null);
        pick(a, "望京");
        // After the pick, the tips and the two qualifications come from 望京.
        assertEquals("只收望京附近的服务", a.tipsView.getAdapter().getItem(0));
        assertEquals(2, a.qualificationsView.getAdapter().getCount());
        a.submitButton.performClick();
        TestServer.await(a::isFinishing);
        assertEquals("已加入格子", ShadowToast.getTextOfLatestToast());

        // Opens square/2, whose nearby tab should now list the service.
        Intent square = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "square/2", null);
        MDMySquareActivity s = Robolectric.buildActivity(MDMySquareActivity.class, square).setup().get();
        s.tabNearBy.performClick();
        // Runs the tab's fragment transaction now, so the fragment can be found by its container
        // id.
        s.getSupportFragmentManager().executePendingTransactions();
        SquareNearByFragment page = (SquareNearByFragment) s.getSupportFragmentManager().findFragmentById(R.id.squareContent);
        TestServer.await(() -> page.serviceListView.getAdapter().getCount() == 2); // the service and the footer
        // Row 0 carries the joined service's itemId, 2002.
        assertEquals("2002", ((JSONObject) page.serviceListView.getAdapter().getItem(0)).getString("itemId"));
    }

    @Test
    public void theServerRefusesAServiceThatMissesACondition() throws Exception {
        ApplySquareActivity a = open(10004, "2003");
        a.submitButton.performClick(); // joins 什刹海, the suggestion
        TestServer.await(a::isFinishing);

        // Reopened for the same service, which now belongs to a square. After picking 望京, its
        // second qualification reads 不满足.
        ApplySquareActivity again = open(10004, "2003");
        again.qualificationsView.setAdapter(null);
        pick(again, "望京");
        assertEquals("不满足", ((android.widget.TextView) again.qualificationsView.getAdapter().getView(1, null, again.qualificationsView).findViewById(R.id.desc)).getText().toString());
        again.submitButton.performClick();
        // The refusal shows only as a toast beginning with 不满足加入条件. String.valueOf turns a missing
        // toast's null into "null", so startsWith never fails on it.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("不满足加入条件"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void withNoSquareInTheCityTheApplicationAsksForOne() throws Exception {
        ApplySquareActivity a = open(10002, "1002"); // a service in 上海, where no square stands
        // With no suggestion, the square cell shows the 请选择格子 prompt, and submitting only repeats
        // it as a toast without finishing.
        assertEquals("请选择格子", a.squareNameView.getText().toString());
        a.submitButton.performClick();
        assertEquals("请选择格子", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void repliesAfterJoiningOrPickingASquareWasLeftAreDropped() throws Exception {
        // Both reopened screens run as 10002; the service and the city come in the routes'
        // bundles.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        Bundle service = new Bundle();
        service.putString("serviceId", "3003");
        ApplySquareActivity apply = TestServer.leftThenReopened(server, "serviceJoinSquare", service, ApplySquareActivity.class);
        TestServer.await(() -> apply.qualificationsView.getAdapter() != null);
        Bundle city = new Bundle();
        city.putString("cityCode", "110100");
        SelectSquareAddressActivity select = TestServer.leftThenReopened(server, "selectSquareAddress", city, SelectSquareAddressActivity.class);
        TestServer.await(() -> select.listView.getAdapter() != null);
    }
}
