/*
 * Before each test it starts a fresh server and logs in as user 10001, and it builds every screen
 * from a Navigator route. It checks the fields PickServiceActivity returns to its caller, how it
 * pages on scrolling, and what it shows when signed out. It also checks which screen each button
 * of the completion screen starts in both its modes.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.TestServer;
import com.kg.service.publish.activity.CateActivity;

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
import unnamed.ServiceListScrollListener;

/**
 * Picking one of one's services (route pick/service), and the "published" screen
 * (route publish/complete) that opens the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PickServiceActivityTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Intent route(String url, Bundle extras) {
        return Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), url, extras);
    }

    @Test
    public void pickedServiceIsReturned() throws Exception {
        PickServiceActivity pick = Robolectric.buildActivity(PickServiceActivity.class, route("pick/service", null)).setup().get();
        // The seeded user has four services; the third, at index 2, is 3002.
        TestServer.await(() -> pick.serviceItems.size() == 4);
        assertEquals(View.GONE, pick.emptyView.getVisibility());
        assertEquals("3002", pick.serviceItems.get(2).getItemId());

        // A click with a null view is enough: the picker finishes with RESULT_OK and returns the
        // chosen service as string extras, numeric fields included.
        pick.listView.performItemClick(null, 2, 2);
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("3002", result.getStringExtra("itemId"));
        assertEquals("英语陪练", result.getStringExtra("tag"));
        assertEquals("120", result.getStringExtra("price"));
        assertEquals("3", result.getStringExtra("serviceType"));
        assertEquals("0", result.getStringExtra("pointSupport"));
        assertEquals("北京", result.getStringExtra("cityName"));
        assertTrue(result.getStringExtra("image").endsWith("/img/seed-3002a"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Four seeded plus twenty added services give 24: the first page shows 20, and the second
        // brings the remaining 4, after which noMoreData is set.
        server.addServices(1, 20);
        PickServiceActivity pick = Robolectric.buildActivity(PickServiceActivity.class, route("pick/service", null)).setup().get();
        TestServer.await(() -> pick.serviceItems.size() == 20);
        assertFalse(pick.noMoreData);
        // First visible 15 plus 5 visible reaches the total of 20, so the listener sees the end of
        // the list and requests the next page.
        new ServiceListScrollListener(pick).onScroll(pick.listView, 15, 5, 20);
        TestServer.await(() -> pick.serviceItems.size() == 24);
        assertTrue(pick.noMoreData);
    }

    @Test
    public void signedOutPickerLoadsNothing() throws Exception {
        // Undoes the login from signIn, so the picker runs with no session.
        AppConfig.getInstance().logout();
        PickServiceActivity pick = Robolectric.buildActivity(PickServiceActivity.class, route("pick/service", null)).setup().get();
        // Waits for loading to clear; the list must stay empty and the screen must toast the
        // sign-in prompt.
        TestServer.await(() -> !pick.loading);
        assertTrue(pick.serviceItems.isEmpty());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishedScreenOpensTheServiceOrPublishesAnother() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("itemId", "1004");
        extras.putString("title", "毕业照");
        extras.putString("desc", "毕业照拍摄");
        ServiceCommentCompleteActivity done = Robolectric.buildActivity(ServiceCommentCompleteActivity.class, route("publish/complete", extras)).setup().get();
        assertEquals("发布成功", done.publishHintTitle.getText().toString());
        // Without editMode the title is the published one and the comment button is hidden.
        assertEquals(View.GONE, done.checkCommentButton.getVisibility());
        done.checkDetailButton.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the service id from itemId, and the completion screen
        // finishes.
        assertEquals("1004", detail.getStringExtra("id"));
        assertTrue(done.isFinishing());

        // Reusing the same extras with editMode set switches the title, and continue-publishing
        // starts the category screen.
        extras.putBoolean("editMode", true);
        ServiceCommentCompleteActivity saved = Robolectric.buildActivity(ServiceCommentCompleteActivity.class, route("publish/complete", extras)).setup().get();
        assertEquals("保存成功", saved.publishHintTitle.getText().toString());
        saved.continuePublishButton.performClick();
        assertEquals(CateActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
