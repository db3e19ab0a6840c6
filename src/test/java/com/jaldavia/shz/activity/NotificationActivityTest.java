/*
 * Tests the notification list against a local test server, signed in as user 10001, opening it
 * through routes of the form "notification/<subType>". One test covers paging, opening a notice
 * and the read state that persists across reopening. Another test calls the load callback on an
 * already destroyed activity. Because reopening happens inside an await condition, the helper that
 * reopens the screen swallows no failure silently and rethrows interruptions as assertion errors.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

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

    private NotificationActivity open(String subType) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "notification/" + subType, null);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void noticesPageByTwentyAndOneOpensItsTargetOnceRead() throws Exception {
        // Adds 25 messages to user 10001 on top of whatever the server seeds. The later count of
        // 27 shows the server holds two more for this subtype.
        server.addMessages(10001, 1, null, 25);
        NotificationActivity notices = open("1");
        ListView list = notices.listView;
        // The first page holds exactly 20 rows even though more exist.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("认证通过", ((TextView) newest.findViewById(R.id.message_item_title)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.badge_red_dot).getVisibility());

        // Selecting the last row of the first page and idling the main looper lets the list's
        // posted work run, which must request the second page. That page raises the count from 20
        // to 27.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> list.getAdapter().getCount() == 27);

        // the welcome notice opens the user's own data and stays read
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutMeActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the newest notice marks it read on the server. The check then reopens the screen
        // on each poll until the newest row's dot is GONE.
        list.performItemClick(newest, 0, 0);
        TestServer.await(() -> newestDotOnReopen() == View.GONE);
    }

    /** The unread dot of the newest notice on the screen opened again, once its page came. */
    private int newestDotOnReopen() {
        ListView again = open("1").listView;
        try {
            TestServer.await(() -> again.getAdapter() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return again.getAdapter().getView(0, null, again).findViewById(R.id.badge_red_dot).getVisibility();
    }

    @Test
    public void aFirstPageAfterTheListWasLeftDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<NotificationActivity> controller = Robolectric.buildActivity(
                NotificationActivity.class, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "notification/1", null)).setup();
        // The activity is paused, stopped and destroyed before any result is handed over. Both the
        // success and the error callbacks must then run on it without throwing.
        controller.pause().stop().destroy();
        new unnamed.NotificationLoadCallback(controller.get()).onSuccess(new java.util.ArrayList<>());
        new unnamed.NotificationLoadCallback(controller.get()).onError(new unnamed.ApiException(100001, "offline"));
    }
}
