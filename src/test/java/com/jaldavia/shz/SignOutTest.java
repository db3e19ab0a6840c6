/*
 * Checks both paths that force a sign-out: an API reply with code 206, and the local broadcast for
 * a lost login. In each case the login in AppConfig must be cleared and SignInActivity started
 * from the application context.
 */
package com.jaldavia.shz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.GuidePageActivity;
import com.jaldavia.shz.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void answerWithCode206SignsOutAndOpensSignIn() throws Exception {
        BackendServer server = TestServer.start();
        try {
            // The token was not issued by the backend's sessionFor, and the test expects the
            // backend to answer this call with code 206.
            AppConfig.getInstance().login("stale-token", "10001");
            final ApiException[] error = new ApiException[1];
            JSONObject params = new JSONObject();
            params.put("nick", "x");
            // onSuccess is left empty; if the call succeeded, error would stay null and the await
            // would time out, failing the test.
            ApiClient.get("1.0/user/update", params, null, new ApiClient.ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(ApiException exception) {
                    error[0] = exception;
                }
            });
            TestServer.await(() -> error[0] != null);
            assertEquals(206, error[0].getCode());
            assertFalse(AppConfig.getInstance().isLoggedIn());
            // The sign-in screen is started from the application rather than from an activity, so
            // the application's shadow holds the intent.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void notLoginBroadcastSignsOutAndOpensSignIn() {
        AppConfig.getInstance().login("token", "10001");
        // A screen is created before the broadcast is sent; the test expects the sign-out and the
        // sign-in start to follow while it is open.
        GuidePageActivity activity = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // sendBroadcastSync delivers to receivers on this thread before returning, so the
        // assertions need no waiting.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("com.kg.action.ACTION_LOCAL_NOT_LOGIN"));
        assertFalse(AppConfig.getInstance().isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
