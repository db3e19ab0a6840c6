/*
 * Exercises SignInActivity against the per-test server: signing in with a phone number and an SMS
 * code, signing up for unknown numbers, input errors, a failed quick sign-in and phone formatting.
 * The signIn helper follows the order the screen requires: an eleven-digit phone enables the code
 * button, the server records the code it sent, and that code is typed before submitting. Results
 * are read from AppConfig, from the intents started through the shadows, and from the latest
 * toast.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The action extra is "main" in every test, and after signing in the screen goes on to
     * MainActivity.
     */
    private SignInActivity open(String action) {
        Intent intent = new Intent().putExtra("action", action);
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    /** Types the phone, asks for the code and types the code the server sent. */
    private void signIn(SignInActivity activity, String mobile) throws Exception {
        activity.phoneView.setText(mobile);
        assertTrue(activity.btnGetSmsCode.isEnabled());
        activity.btnGetSmsCode.performClick();
        // Waits until the server has stored a code and the button has been disabled and shows a
        // seconds countdown, which shows that the request completed.
        TestServer.await(() -> server.smsCodeFor(mobile) != null && !activity.btnGetSmsCode.isEnabled()
                && activity.btnGetSmsCode.getText().toString().contains("秒"));
        // Reads back the exact code the server sent, so the sign-in always uses a valid code.
        activity.codeView.setText(server.smsCodeFor(mobile));
        activity.btnSignIn.performClick();
    }

    @Test
    public void existingUserSignsInAndGoesOnToTheAction() throws Exception {
        SignInActivity activity = open("main");
        signIn(activity, "13800000001");
        // The activity finishing is the signal that sign-in has completed.
        TestServer.await(activity::isFinishing);
        assertTrue(AppConfig.getInstance().isLoggedIn());
        assertEquals("13800000001", AppConfig.getInstance().getString("mobile"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The nickname arrives after the activity finishes, from a separate profile load, so it is
        // awaited on its own.
        TestServer.await(() -> "阿光".equals(AppConfig.getInstance().getUserInfo("nick")));
    }

    @Test
    public void newUserSignsUpAndThenGoesOnSignedIn() throws Exception {
        SignInActivity signIn = open("main");
        signIn(signIn, "13900000009");
        // A number the server does not know leads to SignUpActivity started for a result, while
        // the user is already logged in.
        TestServer.await(() -> shadowOf(signIn).peekNextStartedActivityForResult() != null);
        Intent signUpIntent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(SignUpActivity.class.getName(), signUpIntent.getComponent().getClassName());
        assertTrue(AppConfig.getInstance().isLoggedIn());
        // the profile the sign-in loads has come before the user fills in sign-up
        TestServer.await(() -> AppConfig.getInstance().getSharedPreferences().contains("picUrl"));

        // The sign-up screen is built from the exact intent the sign-in screen started.
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup();
        SignUpActivity signUp = controller.get();
        SignUpActivity.getNickInput(signUp).setText("新人");
        signUp.findViewById(R.id.genderFemale).performClick();
        signUp.findViewById(R.id.btnSubmit).performClick();
        TestServer.await(signUp::isFinishing);
        // The result code the sign-up screen reports when it finishes.
        assertEquals(10, shadowOf(signUp).getResultCode());
        assertEquals("新人", AppConfig.getInstance().getUserInfo("nick"));
        assertEquals("F", AppConfig.getInstance().getUserInfo("gender"));
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOrEmptyCodeOrPhoneShowsTheErrorAndDoesNotSignIn() throws Exception {
        SignInActivity activity = open("main");
        // With an empty phone, the phone error appears first; the code is not checked until the
        // phone is valid.
        activity.btnSignIn.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        activity.phoneView.setText("13800000002");
        activity.btnSignIn.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        activity.btnGetSmsCode.performClick();
        TestServer.await(() -> server.smsCodeFor("13800000002") != null);
        // Picks a code that cannot match: 1111 if the server sent 0000, otherwise 0000.
        activity.codeView.setText("0000".equals(server.smsCodeFor("13800000002")) ? "1111" : "0000");
        activity.btnSignIn.performClick();
        // The sign-in button becomes enabled again once the failed request returns, so that marks
        // the moment to read the toast.
        TestServer.await(() -> activity.btnSignIn.isEnabled());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thirdPartySignInThatFailsShowsAuthFailed() {
        SignInActivity activity = open("main");
        // The quick sign-in buttons are found by their tag inside the panel; in this environment
        // authorisation fails and a toast is shown.
        activity.findViewById(R.id.cellQuickSignInPanel).findViewWithTag("WEIXIN").performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance().isLoggedIn());
    }

    @Test
    public void phoneIsGroupedAndEnablesTheCodeButtonsAtElevenDigits() {
        SignInActivity activity = open("main");
        // Ten digits keep the code button disabled; it becomes enabled only at eleven.
        activity.phoneView.setText("1380000000");
        assertFalse(activity.btnGetSmsCode.isEnabled());
        activity.phoneView.setText("13800000001");
        // The phone text is regrouped as 3-4-4 digits while it is typed.
        assertEquals("138 0000 0001", activity.phoneView.getText().toString());
        assertTrue(activity.voiceCode.isEnabled());
        assertEquals(View_GONE, ((TextView) activity.findViewById(R.id.voiceCodeTips)).getVisibility());
    }

    private static final int View_GONE = android.view.View.GONE;
}
