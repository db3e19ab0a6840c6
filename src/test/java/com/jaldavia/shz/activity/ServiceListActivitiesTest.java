/*
 * Tests for the liked-services and published-services lists that are reached from the profile tab.
 * Each test starts a BackendServer and signs in as user 10001 before any screen is built.
 * fromProfile opens MainActivity on route "main/4", waits until the profile has loaded, taps one
 * of its entries and builds the screen that entry started. Likes are made through
 * ServiceDetailWithFragmentActivityTest.open, and each result is checked both on the server and in
 * the list's items, adapter and empty view.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.ItemSummary;
import unnamed.Navigator;

/** The profile tab's liked and published service lists, reached from the tab's entries. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivitiesTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // All screens, including the detail screen used for liking, act as user 10001.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Intent nextStarted() {
        // Returns the next start request recorded anywhere in the application, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a profile entry and builds the screen it starts. */
    private <T extends android.app.Activity> T fromProfile(int cell, Class<T> screen) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The first fragment attached under route "main/4" is taken to be the profile.
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The nick appears once the profile has loaded; before that, its entries are not tapped.
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        profile.getView().findViewById(cell).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started screen is built from the recorded intent, after checking that it is the
        // expected class.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aLikedServiceIsListedAndItsRowOpensIt() throws Exception {
        ServiceDetailWithFragmentActivity detail = ServiceDetailWithFragmentActivityTest.open("1002");
        TestServer.await(() -> detail.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.like_ll).performClick();
        // The list is opened only once the server has the like, so its first load already includes
        // 1002.
        TestServer.await(() -> server.likes(10001, "1002"));

        ServiceListLikeActivity a = fromProfile(R.id.profileCellLike, ServiceListLikeActivity.class);
        TestServer.await(() -> a.items.size() == 1);
        assertEquals("1002", a.items.get(0).getItemId());
        // The empty view stays hidden while the list has items.
        assertEquals(View.GONE, a.cellLikeEmpty.getVisibility());

        a.adapter.getView(0, null, a.listView).findViewById(R.id.cellServiceInfo).performClick();
        Intent next = nextStarted();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the detail screen with the item id in the "id" extra.
        assertEquals("1002", next.getStringExtra("id"));
    }

    @Test
    public void refreshingTheLikedListShowsAnUnlikeWithoutDuplicates() throws Exception {
        ServiceDetailWithFragmentActivity detail = ServiceDetailWithFragmentActivityTest.open("1002");
        TestServer.await(() -> detail.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.like_ll).performClick();
        TestServer.await(() -> server.likes(10001, "1002"));
        ServiceListLikeActivity a = fromProfile(R.id.profileCellLike, ServiceListLikeActivity.class);
        TestServer.await(() -> a.items.size() == 1);

        // Refreshing a list that already holds 1002 must replace its items, not append to them;
        // one item afterwards proves that.
        ServiceListLikeActivity.refreshList(a);
        TestServer.await(() -> !a.isLoading);
        assertEquals(1, a.items.size());

        detail.findViewById(R.id.like_ll).performClick();
        TestServer.await(() -> !server.likes(10001, "1002"));
        ServiceListLikeActivity.refreshList(a);
        // Once the unlike reaches the server, a refresh empties the list and shows the empty view.
        TestServer.await(() -> a.items.isEmpty() && !a.isLoading);
        assertEquals(View.VISIBLE, a.cellLikeEmpty.getVisibility());
    }

    @Test
    public void thePublishedListTakesAServiceDownOnTheServer() throws Exception {
        ServiceListPublishActivity a = fromProfile(R.id.profileCellPublish, ServiceListPublishActivity.class);
        // User 10001 has four published services.
        TestServer.await(() -> a.items.size() == 4);
        String first = a.items.get(0).getItemId();

        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button leaves the service untouched, with status 1 on the server.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(1, server.status(first));

        a.listView.getOnItemLongClickListener().onItemLongClick(a.listView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button takes the service down: its status becomes 0, and the list reloads
        // without it.
        TestServer.await(() -> server.status(first) == 0);
        TestServer.await(() -> a.items.size() == 3 && !a.isLoading);
        for (ItemSummary item : a.items) assertFalse(first.equals(item.getItemId()));
        // Three remaining items keep the empty view hidden.
        assertTrue(a.cellEmpty.getVisibility() != View.VISIBLE);
    }
}
