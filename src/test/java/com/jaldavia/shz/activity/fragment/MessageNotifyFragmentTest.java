/*
 * Checks the message tab's notification list. Each test signs user 10001 in against a fresh
 * backend, opens the main screen on route main/3 and waits until the list shows three notification
 * types and the badge shows the expected unread total. One test opens a type and inspects the
 * activity it starts. The other clears one type's unread with a long press and then opens the tab
 * again, which shows the lowered count came from the server rather than from the first screen's
 * state.
 */
package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.ImTesting;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifyFragmentTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        ImTesting.signIn(server, 10001);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The message tab once its three notification types and the unread badge have come. */
    private MainActivity openMessageTab(String badge) throws Exception {
        // Each call builds a new MainActivity, so a second call reads everything from the server
        // again.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/3", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = (ListView) main.findViewById(R.id.notifyList);
        // The rows and the badge can arrive at different times, so the call waits for both
        // together before returning.
        TestServer.await(() -> list.getAdapter().getCount() == 3 && badge.equals(main.messageBadge.getText().toString()));
        return main;
    }

    @Test
    public void theTabListsNotificationTypesWithTheirUnreadAndOpensOne() throws Exception {
        MainActivity main = openMessageTab("3");
        ListView list = (ListView) main.findViewById(R.id.notifyList);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("互动消息", ((TextView) first.findViewById(R.id.notification_tag)).getText().toString());
        assertEquals("老周评论了你的动态", ((TextView) first.findViewById(R.id.notification_content)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.notification_unread)).getText().toString());

        // Clicking row 0 must start NotificationActivity with subType "3". getNextStartedActivity
        // reads the intent Robolectric recorded; it does not launch the activity.
        list.performItemClick(first, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("subType"));
    }

    @Test
    public void aLongPressClearsTheTypesUnreadOnTheServer() throws Exception {
        MainActivity main = openMessageTab("3");
        ListView list = (ListView) main.findViewById(R.id.notifyList);
        View row = list.getAdapter().getView(1, null, list);
        // The long-click listener is called directly, and then the dialog's single menu item is
        // clicked to clear row 1's unread, so the badge falls from 3 to 2.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.singleContextMenu).performClick();
        TestServer.await(() -> "2".equals(main.messageBadge.getText().toString()));

        // the server keeps it: the tab opened again counts two
        openMessageTab("2");
    }
}
