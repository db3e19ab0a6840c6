/*
 * Drives ServiceListShowActivity under Robolectric against a local BackendServer that is started
 * fresh for each test and signed in as user 10002. Each test reaches the screen either through the
 * Navigator route serviceListShow/<userId> or through the profile page's more button. Because
 * loading runs off the main thread, tests poll with TestServer.await until the services list holds
 * data and isLoading is false. Assertions read the activity's own fields (services, adapter,
 * listView, isLoading, noMoreData) as well as the views they fill.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
import unnamed.ServiceItem;

/** A user's services (route serviceListShow/:userId), from 全部 under TA的服务 on their page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListShowActivityTest {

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

    /**
     * Takes and removes the next intent the application started, so each call consumes one intent;
     * the call after the card click therefore sees the card's intent and not the profile's.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ServiceListShowActivity open(String userId) {
        // Builds the intent the app itself builds for this route, so route parsing is covered too;
        // setup() runs create, start and resume, which starts the first page load.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "serviceListShow/" + userId, null);
        return Robolectric.buildActivity(ServiceListShowActivity.class, intent).setup().get();
    }

    /**
     * Gathers item ids in list order so tests can compare them as a set when the server's order
     * does not matter.
     */
    private static List<String> ids(ServiceListShowActivity a) {
        List<String> ids = new ArrayList<>();
        for (ServiceItem s : a.services) ids.add(s.getItemId());
        return ids;
    }

    @Test
    public void allUnderAUsersServicesListsThemAndACardOpensOne() throws Exception {
        ProfileActivity profile = ProfileActivityTest.open("10001");
        // Waits until the profile has drawn its service cards, so the more button is clicked only
        // after the profile's data has arrived.
        TestServer.await(() -> profile.serviceList.getChildCount() > 0);
        profile.serviceMore.performClick();
        Intent next = nextStarted();
        assertEquals(ServiceListShowActivity.class.getName(), next.getComponent().getClassName());

        ServiceListShowActivity a = Robolectric.buildActivity(ServiceListShowActivity.class, next).setup().get();
        // Both checks are needed because services can already be non-empty while a load is still
        // running.
        TestServer.await(() -> !a.services.isEmpty() && !a.isLoading);
        // Compared as sets because only membership is asserted: the four services of user 10001,
        // in any order.
        assertEquals(new HashSet<>(Arrays.asList("1001", "1004", "3002", "5002")), new HashSet<>(ids(a)));
        View card = a.adapter.getView(0, null, a.listView);
        assertEquals("我能" + a.services.get(0).getTag(), ((TextView) card.findViewById(R.id.textTitle)).getText().toString());

        card.performClick();
        next = nextStarted();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(a.services.get(0).getItemId(), next.getStringExtra("id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndAUserWithoutServicesGetsTheNoDataRow() throws Exception {
        // The later wait for 29 rows counts these 25 added services together with the four that
        // user 10001 already has, as the first test lists.
        server.addServices(1, 25);
        ServiceListShowActivity a = open("10001");
        TestServer.await(() -> a.services.size() == ServiceListShowActivity.PAGE_SIZE && !a.isLoading);

        // Selecting the last row and then idling the main looper lays the list out at its end;
        // only after that does the idle scroll state count as reaching the end.
        a.listView.setSelection(a.services.size() - 1);
        shadowOf(a.getMainLooper()).idle();
        AbsListView.OnScrollListener scroll = shadowOf(a.listView).getOnScrollListener();
        scroll.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestServer.await(() -> a.services.size() == 29 && !a.isLoading);
        // A set size of 29, equal to the list size, shows that no service was appended twice
        // across the two pages.
        assertEquals(29, new HashSet<>(ids(a)).size());
        assertTrue(a.noMoreData);
        // With noMoreData set, another idle scroll must not start a load; isLoading is checked at
        // once because that check happens synchronously in the listener.
        scroll.onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(a.isLoading);

        long newcomer = server.addUser("新人", "F");
        // A freshly added user owns no services, so the list holds exactly one entry: the no-data
        // placeholder row asserted below.
        ServiceListShowActivity empty = open(String.valueOf(newcomer));
        TestServer.await(() -> empty.services.size() == 1 && !empty.isLoading);
        View row = empty.adapter.getView(0, null, empty.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.no_data_icon).getVisibility());
        assertEquals("暂无服务", ((TextView) row.findViewById(R.id.nearbyHintLabel)).getText().toString());
    }
}
