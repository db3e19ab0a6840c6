/*
 * Checks the screen of news on the user's posts, with user 10001 signed in and twenty comment
 * entries seeded on the backend. The comments fragment loads 20 entries and pages when its last
 * row is selected. The likes tab creates a second fragment with its own list.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.DynamicNewsListFragment;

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
public class DynamicNewsListActivityTest {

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

    @Test
    public void commentsPageByTwentyAndLikesHaveTheirTab() throws Exception {
        server.addMessages(10001, 0, "comment", 20);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "dynamicNews", null);
        DynamicNewsListActivity news = Robolectric.buildActivity(DynamicNewsListActivity.class, intent).setup().get();
        DynamicNewsListFragment comments = (DynamicNewsListFragment) news.getSupportFragmentManager().getFragments().get(0);
        // The first page stops at 20 entries; the first entry's text comes from the backend's
        // data.
        TestServer.await(() -> comments.newsList.size() == 20);
        ListView list = comments.listView;
        assertEquals("光线抓得真好", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.newsContent)).getText().toString());
        // Selecting row 19, the last loaded row, and idling the looper loads the next page. That
        // page brings the list to 22, so the backend holds two comment entries beyond the seeded
        // twenty.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> comments.newsList.size() == 22);

        news.tabSupport.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The likes fragment is created on the tab click and sits second in the fragment manager;
        // it loads one entry.
        DynamicNewsListFragment likes = (DynamicNewsListFragment) news.getSupportFragmentManager().getFragments().get(1);
        TestServer.await(() -> likes.newsList.size() == 1);
        assertEquals("Mia", likes.newsList.get(0).getNick());
    }
}
