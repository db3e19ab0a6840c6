/*
 * Shared test plumbing. start launches a backend on a free port and stores its base URL in the
 * app's default preferences. leftThenReopened, settle and await all make progress by idling
 * Robolectric's main looper, which is where the app's server replies are delivered. Every waiting
 * helper goes through await and inherits its 10-second limit.
 */
package com.jaldavia.shz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.Navigator;

/**
 * Runs the backend stand-in for a test and points the app at it through "cluster_domain".
 */
public final class TestServer {

    public static BackendServer start() throws Exception {
        // a pooled connection kept from an earlier test may point at a port the new server reuses
        com.squareup.okhttp.ConnectionPool.getDefault().evictAll();
        // Port 0 lets the system choose a free port, so the address is read back through baseUrl
        // rather than assumed.
        BackendServer server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cluster_domain", server.baseUrl()).commit();
        return server;
    }

    /**
     * Opens the route's screen and leaves it before the server answers (the server waits until the
     * screen is destroyed), then opens the screen again, whose reply comes after the first one's.
     */
    public static <T extends Activity> T leftThenReopened(BackendServer server, String route, Bundle extras, Class<T> screen) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, extras);
        // The first screen runs its whole create-to-destroy lifecycle while the server's monitor
        // is held. It is built from a copy, so the reopened screen gets an untouched intent.
        synchronized (server) {
            Robolectric.buildActivity(screen, new Intent(intent)).setup().pause().stop().destroy();
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper until the app has no call to the server open and nothing left to run:
     * what the replies set off (more calls, broadcasts) has happened too.
     */
    public static void settle() throws Exception {
        // httpClient is a private static field of ApiClient, read by reflection; get(null) works
        // only because the field is static.
        java.lang.reflect.Field field = unnamed.ApiClient.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        com.squareup.okhttp.Dispatcher calls = ((com.squareup.okhttp.OkHttpClient) field.get(null)).getDispatcher();
        // a call counts until its reply is posted to the main looper, so no call then an idle
        // looper, with no call started by what ran, leaves nothing on its way
        await(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle()
                && calls.getRunningCallCount() + calls.getQueuedCallCount() == 0);
    }

    /** Runs the main looper until the condition holds, as replies from the server arrive. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 s; on timeout, the latest toast is included in the failure, since it
        // often carries the app's error.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any sleep, so one that already holds returns at once
        // without idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            // The sleep gives background HTTP threads time to post their replies, then idle runs
            // everything queued on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
