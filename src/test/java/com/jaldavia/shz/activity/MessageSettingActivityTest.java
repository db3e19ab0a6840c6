/*
 * Checks that message settings are kept on the server rather than on the device. The settings
 * screen is opened by route and counts as ready once the server's values enable the notify switch.
 * Flipping the switch is verified by opening new screens until one reads it unchecked. The
 * blacklist opened from settings loses its one entry, and a second blacklist screen built from the
 * same intent shows none.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
public class MessageSettingActivityTest {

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

    /** The settings screen once the server's settings have come. */
    private MessageSettingActivity openSettings() {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "message/setting", null);
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class, intent).setup().get();
        try {
            // The switch stays disabled until the server's settings arrive.
            TestServer.await(() -> settings.notifySwitch.isEnabled());
        } catch (InterruptedException e) {
            // Wrapped as unchecked so this helper can run inside the await lambda below.
            throw new AssertionError(e);
        }
        return settings;
    }

    @Test
    public void theNotifySwitchAndTheBlackListAreKeptOnTheServer() throws Exception {
        MessageSettingActivity settings = openSettings();
        settings.notifySwitch.performClick();
        // Each poll opens a new screen, so the check reads the server's value, not the local
        // switch.
        TestServer.await(() -> !openSettings().notifySwitch.isChecked());

        settings.blackListEntry.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        TestServer.await(() -> black.listView.getAdapter() != null);
        // The blacklist's first and only row is removed; the empty view then shows.
        View row = black.listView.getAdapter().getView(0, null, black.listView);
        row.findViewById(R.id.blacklist_remove).performClick();
        TestServer.await(() -> black.emptyView.getVisibility() == View.VISIBLE);

        // Reuses the intent for a second screen, which must load the now-empty list from the
        // server.
        BlackListActivity again = Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
        TestServer.await(() -> again.listView.getAdapter() != null);
        assertEquals(0, again.listView.getAdapter().getCount());
    }
}
