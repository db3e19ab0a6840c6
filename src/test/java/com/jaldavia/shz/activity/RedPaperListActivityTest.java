/*
 * Checks the user's red-paper list against a local backend started for each test. Reached from the
 * profile tab's coupon entry, the list shows the signed-in user's three papers. A list reply that
 * arrives after the screen was left must not stop a reopened screen from filling its own list.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class RedPaperListActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theRedPaperEntryListsTheUsersRedPapers() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // Route main/4 opens the main screen with the profile fragment first in its fragment
        // manager, which the cast relies on.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The coupon entry is tapped only after the nickname has loaded from the server.
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        profile.getView().findViewById(R.id.coupon_group).performClick();
        // Robolectric records the start without launching anything, so the list screen is built
        // from the recorded intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RedPaperListActivity papers = Robolectric.buildActivity(RedPaperListActivity.class, next).setup().get();

        ListView list = papers.listView;
        // The adapter is set only when the list reply arrives, so its presence marks the load as
        // done.
        TestServer.await(() -> list.getAdapter() != null);
        // Row 0 is the first of the three papers and shows the amount and a title with the minimum
        // spend.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("50元", ((TextView) row.findViewById(R.id.red_paper_amount)).getText().toString());
        assertEquals("婚礼跟拍 满1000可用", ((TextView) row.findViewById(R.id.red_paper_title)).getText().toString());
    }

    @Test
    public void aListReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The only assertion is that the reopened screen still gets its list: the late reply meant
        // for the left screen must neither crash nor block it.
        RedPaperListActivity again = TestServer.leftThenReopened(server, "redPaperList", null, RedPaperListActivity.class);
        TestServer.await(() -> again.listView.getAdapter() != null);
    }
}
