/*
 * Drives the message tab of MainActivity against a freshly started backend with user 10001 signed
 * in to the IM server. Other peers send chat messages, and the test polls until the chat list and
 * the main screen's message badge show them. signIn starts a new server before each test and stop
 * ends it after, so no state carries from one test to the next. TestServer.await repeats a
 * condition until it holds, and every asynchronous arrival is waited for this way. The last test
 * instead calls the load callback directly on a fragment whose screen was destroyed.
 */
package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.ImTesting;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shz.backend.BackendServer;
import shz.im.ImServer;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MessageChatFragmentTest {

    /**
     * Signed-in user id: im is signed in as this user, and every message sent below is addressed
     * to it.
     */
    private static final long ME = 10001;

    private BackendServer backend;
    private ImServer im;

    @Before
    public void signIn() throws Exception {
        backend = TestServer.start();
        im = ImTesting.signIn(backend, ME);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds the main screen from the intent Navigator makes for the route and runs it through
     * create, start and resume with setup, so its fragments exist before a caller looks them up.
     */
    private ActivityController<MainActivity> openMain(String route) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, null);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabListsChatsNewestFirstWithUnreadAndTheBadgeCountsThem() throws Exception {
        MainActivity main = openMain("main/3").get();
        // three notices unread, then each message as it comes
        TestServer.await(() -> "3".equals(main.messageBadge.getText().toString()));
        ImTesting.send(im.peer(10002), 10002, ME, "小雨", "你好");
        TestServer.await(() -> "4".equals(main.messageBadge.getText().toString()));
        ImTesting.send(im.peer(10002), 10002, ME, "小雨", "在吗");
        TestServer.await(() -> "5".equals(main.messageBadge.getText().toString()));
        ImTesting.send(im.peer(10003), 10003, ME, "老周", "明天见");
        TestServer.await(() -> "6".equals(main.messageBadge.getText().toString()));
        ListView list = (ListView) main.findViewById(R.id.chatList);
        // Three messages give only two rows, because the two from 10002 share one chat: rows are
        // per peer, not per message.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is the chat touched last, 10003's, so the list is newest first. Its badge is 1 for
        // its single message, while row 1, the 10002 chat, shows 2.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("老周", text(newest, R.id.message_item_title));
        assertEquals("明天见", text(newest, R.id.message_item_content));
        assertEquals("1", text(newest, R.id.badge_with_number));
        assertEquals("2", text(list.getAdapter().getView(1, null, list), R.id.badge_with_number));
    }

    @Test
    public void messagesThatArriveTogetherEachCountOnce() throws Exception {
        MainActivity main = openMain("main/3").get();
        TestServer.await(() -> "3".equals(main.messageBadge.getText().toString()));
        // While the link is down the three messages wait on the server. Reconnecting delivers them
        // together, and the badge must rise by exactly three, from 3 to 6.
        im.setConnected(ME, false);
        for (String text : new String[]{"一", "二", "三"}) {
            ImTesting.send(im.peer(10002), 10002, ME, "小雨", text);
        }
        im.setConnected(ME, true);
        TestServer.await(() -> "6".equals(main.messageBadge.getText().toString()));
        ListView list = (ListView) main.findViewById(R.id.chatList);
        // A single row holding all three unread shows the batch was merged into one chat instead
        // of being counted once per delivery.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && "3".equals(text(list.getAdapter().getView(0, null, list), R.id.badge_with_number)));
        // with the link up, in the known chat, as fast as they come
        ImServer.Peer rain = im.peer(10002);
        for (int i = 0; i < 8; i++) {
            ImTesting.send(rain, 10002, ME, "小雨", "快" + i);
        }
        // 3 notices + 3 queued messages + 8 fast ones = 14.
        TestServer.await(() -> "14".equals(main.messageBadge.getText().toString()));
        // Waiting for 14 alone would also pass if the count overshot later. Settling and asserting
        // again shows that no message was counted twice.
        TestServer.settle();
        assertEquals("14", main.messageBadge.getText().toString());
    }

    @Test
    public void aMessageCountsOnTheBadgeElsewhereAndNotifiesWhenNoScreenListens() throws Exception {
        // The route carries no tab index, so the badge is checked while the message tab is not the
        // one asked for.
        ActivityController<MainActivity> controller = openMain("main");
        MainActivity main = controller.get();
        TestServer.await(() -> "3".equals(main.messageBadge.getText().toString()));
        ImTesting.send(im.peer(10002), 10002, ME, "小雨", "你好");
        TestServer.await(() -> "4".equals(main.messageBadge.getText().toString()));

        // the app goes to the background: the next message is a notification that opens the tab
        controller.pause();
        // A notification should appear only once the screen is paused. The await expects exactly
        // one, so the earlier foreground message must not have posted one.
        ImTesting.send(im.peer(10003), 10003, ME, "老周", "明天见");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.await(() -> shadowOf(manager).size() == 1);
        // Unwraps the notification's PendingIntent to the Intent it would fire. The getIntExtra
        // default of 0 makes the index check fail if the extra is missing.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("index", 0));
    }

    @Test
    public void chatsThatComeAfterTheMainScreenClosedDoNotCrash() throws Exception {
        ActivityController<MainActivity> controller = openMain("main/3");
        MessageChatFragment chats = (MessageChatFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageChatFragment).findFirst().get();
        // The activity is destroyed first, so both callbacks below reach a fragment whose screen
        // is gone. The test passes only if neither the empty success nor the failure throws.
        controller.pause().stop().destroy();
        new unnamed.ChatLoadCallback(chats, 20).onSuccess(new java.util.ArrayList<>());
        new unnamed.ChatLoadCallback(chats, 20).onException("E1", "timeout");
    }
}
