/*
 * Runs SMS-code sign-in against a fresh backend and a reset IM server, then waits until the IM
 * client reports the account's open id. It opens the main screen from the intent that sign-in
 * started and toggles that account's IM connection on the server side. While disconnected, the
 * connection hint must show; after reconnecting, it must hide again.
 */
package com.jaldavia.shz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.wukong.auth.AuthService;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shz.backend.BackendServer;
import shz.im.ImServer;

/**
 * The chat: the app's sign-in signs the user in to the IM, and the main screen's hint
 * follows the IM connection.
 */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionTest {

    @Test
    public void signInSignsInToTheImAndTheHintFollowsTheConnection() throws Exception {
        BackendServer server = TestServer.start();
        ImServer im = ImServer.reset();
        try {
            SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                    new Intent().putExtra("action", "main")).setup().get();
            signIn.phoneView.setText("13800000002");
            signIn.btnGetSmsCode.performClick();
            // The code is generated on the server once the request arrives, so the test polls
            // until it exists before typing it in.
            TestServer.await(() -> server.smsCodeFor("13800000002") != null);
            signIn.codeView.setText(server.smsCodeFor("13800000002"));
            signIn.btnSignIn.performClick();
            // Checking the open id as well as isLogin ties the IM login to this phone's account,
            // 10002, which is the id the connection toggles below use.
            TestServer.await(() -> AuthService.getInstance().isLogin() && AuthService.getInstance().getOpenId() == 10002);

            Intent next = shadowOf(signIn).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Right after sign-in the connection is up, so the hint starts hidden.
            assertEquals(View.GONE, main.connectionHint.getVisibility());
            im.setConnected(10002, false);
            TestServer.await(() -> main.connectionHint.getVisibility() == View.VISIBLE);
            im.setConnected(10002, true);
            TestServer.await(() -> main.connectionHint.getVisibility() == View.GONE);
        } finally {
            // Stopped in finally so a failed assertion still releases the server for later tests.
            server.stop();
        }
    }
}
