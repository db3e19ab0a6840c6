/*
 * Checks the main screen's tabs. The route and the index extra choose the shown tab. Pages that
 * are switched away from are hidden, not removed. The M-coin tab starts another screen and leaves
 * the selected tab alone. After recreation, the restored pages are reused with only one of them
 * shown. A further test feeds unread-count events and reads the message tab's badge.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.EventPoster;
import unnamed.MessageType;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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

    private ActivityController<MainActivity> open(String route) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, null);
        // setup runs create through resume; the controller is returned so tests can send new
        // intents or recreate.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void mainOpensOnHomeAndTheIndexPicksTheTab() throws Exception {
        ActivityController<MainActivity> controller = open("main");
        MainActivity main = controller.get();
        assertTrue(main.tabHome.isSelected());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The home page counts as loaded once five category cells are shown.
        TestServer.await(() -> home.cellCategoryContent.getChildCount() == 5);
        assertTrue(home.isVisible());

        // the notification's int index while the screen runs
        controller.newIntent(new Intent().putExtra("index", 3));
        // Lets the tab switch from onNewIntent run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.tabMessage.isSelected());
        assertFalse(main.tabHome.isSelected());
        // Home is hidden rather than removed, so it is still in the fragment manager.
        assertTrue(home.isHidden());

        // The same index given in the route path selects the same tab on a new screen.
        assertTrue(open("main/3").get().tabMessage.isSelected());

        // the M币 tab opens the M-coin screen, and the shown tab stays
        main.tabCoin.performClick();
        assertEquals(CoinWholeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The M-coin tab starts a screen instead of selecting itself.
        assertTrue(main.tabMessage.isSelected());

        // made again (a turn of the device): the restored pages are used again and one shows
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.support.v4.app.Fragment> pages = new java.util.ArrayList<>(controller.get().getSupportFragmentManager().getFragments());
        // Only pages in the main content container are counted; other fragments are left out.
        pages.removeIf(page -> page.getId() != com.jaldavia.shz.R.id.mainContent);
        // Home and message were both shown before recreation, so both come back instead of new
        // copies being added.
        assertEquals(2, pages.size());
        assertEquals(1, pages.stream().filter(android.support.v4.app.Fragment::isVisible).count());
    }

    @Test
    public void unreadCountsShowOnTheMessageTab() {
        MainActivity main = open("main").get();
        // Worked count: chat +2, notification +3 then −3, so the badge reads 2.
        EventPoster.postAdded(MessageType.TYPE_CHAT, 2);
        EventPoster.postAdded(MessageType.TYPE_NOTIFICATION, 3);
        EventPoster.postRemoved(MessageType.TYPE_NOTIFICATION, 3);
        assertEquals("2", main.messageBadge.getText().toString());
        // Removing 5 chat messages goes past the remaining 2, and the badge is hidden.
        EventPoster.postRemoved(MessageType.TYPE_CHAT, 5);
        assertEquals(View.GONE, main.messageBadge.getVisibility());
    }
}
