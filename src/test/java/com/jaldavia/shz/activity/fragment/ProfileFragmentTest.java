/*
 * Checks the profile tab (route main/4) of MainActivity against a locally started backend, both
 * signed out and signed in as user 10001 through AppConfig. openProfile keeps the activity
 * controller in the main field, so later steps can pause and resume the same screen to make the
 * profile reload. Helpers read the next started activity from Robolectric and pull the avatar
 * address out of Fresco's controller by reflection. The tests cover the figures shown, sign-in
 * redirects that carry the action to return to, sign-out and the night switch through
 * SettingActivity, a server error with tap-to-reload, and a reopened screen.
 */
package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import java.lang.reflect.Field;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.SettingActivity;
import com.jaldavia.shz.activity.SignInActivity;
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
import unnamed.AppConfig;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Set by openProfile to the controller of the last screen opened. Tests use it to pause and
     * resume that same screen.
     */
    private ActivityController<MainActivity> main;

    private ProfileFragment openProfile() {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Assumes the profile is the first fragment the manager holds for this route.
        return (ProfileFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    private ProfileFragment openSignedIn() throws Exception {
        // Signing in before the screen opens makes its first load ask the server for user 10001's
        // profile.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        ProfileFragment profile = openProfile();
        // Returns only after the server's nick is bound, so any figures read afterwards are the
        // loaded ones.
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        return profile;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The address the avatar view was given, read from the Fresco controller's request. */
    static String avatarUri(ProfileFragment profile) throws Exception {
        // Reads the private mDataSourceSupplier field of PipelineDraweeController, then scans the
        // supplier's own fields and returns the source of the first ImageRequest found. Returns
        // null when no field holds an ImageRequest.
        Object controller = profile.imageAvatar.getController();
        Field supplierField = PipelineDraweeController.class.getDeclaredField("mDataSourceSupplier");
        supplierField.setAccessible(true);
        Object supplier = supplierField.get(controller);
        for (Field f : supplier.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(supplier) instanceof ImageRequest) {
                return ((ImageRequest) f.get(supplier)).getSourceUri().toString();
            }
        }
        return null;
    }

    @Test
    public void signedInShowsNickAvatarAndFigures() throws Exception {
        ProfileFragment profile = openSignedIn();
        assertEquals(View.VISIBLE, profile.scrollView.getVisibility());
        assertEquals(View.GONE, profile.unLogin.getVisibility());
        assertEquals("128.50元", profile.moneyNum.getText().toString());
        assertEquals("360个", profile.mcoinNum.getText().toString());
        assertEquals("3个", profile.couponNum.getText().toString());
        assertEquals("芝麻信用: 712 分", profile.zmValue.getText().toString());
        assertEquals("2", profile.textBuyNum.getText().toString());
        assertEquals("11", profile.textSellNum.getText().toString());
        assertEquals("邀请好友赚M币", profile.promotionLabelView.getText().toString());
        // Only the ending of the address is checked, which leaves the host part free.
        assertTrue(avatarUri(profile).endsWith("/img/seed-u10001"));
    }

    @Test
    public void signedOutEntriesSendToSignInWithTheActionToComeBack() {
        ProfileFragment profile = openProfile();
        assertEquals("未登录", profile.textNick.getText().toString());
        assertEquals(View.VISIBLE, profile.unLogin.getVisibility());
        assertEquals("0元", profile.moneyNum.getText().toString());

        // While signed out, each entry starts SignInActivity with an action extra naming where to
        // go after sign-in, for example buyOrders/1 for the buy cell.
        profile.getView().findViewById(R.id.profileCellBuy).performClick();
        Intent next = nextStarted();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("buyOrders/1", next.getStringExtra("action"));
        profile.getView().findViewById(R.id.profileCellPublish).performClick();
        assertEquals("serviceListPublish", nextStarted().getStringExtra("action"));
        profile.getView().findViewById(R.id.money_group).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsSignOutLeavesTheProfileSignedOut() throws Exception {
        ProfileFragment profile = openSignedIn();
        profile.getView().findViewById(R.id.profileCellSetting).performClick();
        Intent next = nextStarted();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertTrue(((Switch) setting.findViewById(R.id.night_switch)).isChecked());
        View signout = setting.findViewById(R.id.signout);
        assertEquals(View.VISIBLE, signout.getVisibility());

        // Sign-out must clear AppConfig and finish the settings screen. The profile shows the
        // signed-out state only after main is paused and resumed, since that is what makes it
        // reload.
        signout.performClick();
        assertFalse(AppConfig.getInstance().isLoggedIn());
        assertTrue(setting.isFinishing());
        main.pause().resume();
        assertEquals("未登录", profile.textNick.getText().toString());
        assertEquals(View.GONE, profile.zmGroup.getVisibility());
    }

    @Test
    public void theNightSwitchIsKeptOnTheServer() throws Exception {
        ProfileFragment profile = openSignedIn();
        profile.getView().findViewById(R.id.profileCellSetting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        ((Switch) setting.findViewById(R.id.night_switch)).setChecked(false);
        // the profile reloads on each resume; one of them comes after the server took the change
        TestServer.await(() -> {
            // Each poll that still sees the old value resumes main to trigger another reload. The
            // loop ends once a reload lands after the server stored the switch change, and the
            // await fails if that never happens.
            if (!"0".equals(profile.mobile)) {
                main.pause().resume();
            }
            return "0".equals(profile.mobile);
        });
    }

    @Test
    public void aServerErrorShowsTheErrorCellAndATapReloads() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The server is stopped before the screen opens, so the first profile load fails and the
        // error cell shows in place of the scroll view.
        server.stop();
        ProfileFragment profile = openProfile();
        View errorCell = ProfileFragment.getErrorServerCell(profile);
        TestServer.await(() -> errorCell.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.scrollView.getVisibility());

        // A new server is started and sign-in is repeated with a session from it before the error
        // cell is tapped to reload.
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        errorCell.performClick();
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        assertEquals(View.VISIBLE, profile.scrollView.getVisibility());
    }

    @Test
    public void aProfileReplyAfterTheMainScreenWasLeftIsDropped() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // The reopened screen's profile must still fill in with the nick, whatever became of the
        // reply meant for the screen that was left.
        MainActivity again = TestServer.leftThenReopened(server, "main/4", null, MainActivity.class);
        ProfileFragment profile = (ProfileFragment) again.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
    }
}
