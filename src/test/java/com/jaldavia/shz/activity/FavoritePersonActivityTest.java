/*
 * Drives the favorites screen the way a user reaches it: sign in as user 10001 against a fresh
 * backend, open the own profile page, switch to its data tab, tap the favorites entry, then build
 * the activity from the intent that tap recorded. The people test checks that the grid loads in
 * pages and that an unfollow waits for the confirm dialog. The service test likes a service
 * through the API first. It then checks that the service tab lists it, that cancelling the dialog
 * keeps the like, and that confirming removes it and shows the empty status.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.FavoriteServiceFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.LikeApi;

/** The people and services one follows, from the own user page's data tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritePersonActivityTest {

    /**
     * A new server per test, so the follows and likes set up here do not carry over between tests.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every request in these tests then acts as user 10001.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private FavoritePersonActivity open() throws Exception {
        ProfileActivity page = ProfileActivityTest.open("10001");
        ProfilePageTabsTest.dataTab(page);
        page.findViewById(R.id.profileDataFavorite).performClick();
        // The profile tap only records an intent; building from it with setup and visible runs the
        // lifecycle, so the screen loads and lays out its grid.
        return Robolectric.buildActivity(FavoritePersonActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Checks that the latest dialog is the unfollow confirm, by its title, then presses its
     * positive button; both tests end their removal this way.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("取消收藏", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void peopleArePagedAndOneIsUnfollowedAfterAConfirm() throws Exception {
        server.follow(10001, 10002);
        // With 10002 this makes 13 follows, one more than the first page the wait below accepts.
        for (int i = 0; i < 12; i++) {
            server.follow(10001, server.addUser("友" + i, "F"));
        }
        FavoritePersonActivity a = open();
        GridView grid = (GridView) a.findViewById(R.id.favorite_person_list);
        TestServer.await(() -> grid.getAdapter().getCount() >= 12);
        // Selecting the last loaded position, 12, scrolls to the end, which asks for the next
        // page; 12 + 1 = 13.
        grid.setSelection(12);
        TestServer.await(() -> grid.getAdapter().getCount() == 13);
        // Lets the appended page be laid out before rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 is expected to be user 10002, as the wait below on that follow shows.
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.favoriteCancel).performClick();
        confirm();
        TestServer.await(() -> !server.follows(10001, 10002));
        // 13 − 1 = 12 once the list drops the unfollowed row.
        TestServer.await(() -> grid.getAdapter().getCount() == 12);
        // 20001 was never followed in this test, so it comes with the server; it stays, showing
        // that only the confirmed row went.
        assertTrue(server.follows(10001, 20001));
    }

    @Test
    public void aLikedServiceIsListedAndTakenBackAfterAConfirm() throws Exception {
        // The callbacks are empty because the next line polls the server for the like instead.
        LikeApi.addLike(new JSONObject().put("itemId", "1002"), new ApiClient.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(ApiException exception) {
            }
        });
        TestServer.await(() -> server.likes(10001, "1002"));
        FavoritePersonActivity a = open();
        a.tabService.performClick();
        // Lets the tab's fragment transaction commit before the fragment is looked up by its
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        FavoriteServiceFragment services = (FavoriteServiceFragment) a.getSupportFragmentManager().findFragmentById(R.id.favoriteContent);
        TestServer.await(() -> services.items.size() == 1);
        assertEquals("1002", services.items.get(0).getItemId());

        // Calls the long-click listener directly to open the confirm dialog; the first dialog is
        // cancelled and the like must survive.
        services.listView.getOnItemLongClickListener().onItemLongClick(services.listView, services.listView.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestDialog().cancel();
        assertTrue(server.likes(10001, "1002"));
        services.listView.getOnItemLongClickListener().onItemLongClick(services.listView, services.listView.getChildAt(0), 0, 0);
        confirm();
        TestServer.await(() -> services.items.isEmpty());
        assertFalse(server.likes(10001, "1002"));
        // With no items left, the status view shows the empty-list text.
        assertEquals("还没有收藏的服务", services.statusView.getText().toString());
    }
}
