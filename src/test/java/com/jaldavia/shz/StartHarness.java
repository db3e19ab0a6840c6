/*
 * Launches the app inside Robolectric on a fixed 360 by 640 dp xhdpi screen against a fresh
 * backend. It starts at the launcher or at the route in the shz.route system property. While the
 * current screen is finishing and has started another, that next screen is launched in its place,
 * and each launch gets 1.5 seconds of looper time to settle. The last screen's visible texts are
 * printed depth-first, and its decor view is drawn into a PNG.
 */
package com.jaldavia.shz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldavia.shz.activity.GuidePageActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shz.backend.BackendServer;
import unnamed.Navigator;

/**
 * The start (see README): runs the backend stand-in, launches the launcher, or the route given as
 * -Dshz.route, follows the screens it hands over to, prints what the screen shows and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

    @Test
    public void start() throws Exception {
        BackendServer server = TestServer.start();
        // An empty property, the default, means starting at the launcher screen.
        String route = System.getProperty("shz.route", "");
        Intent intent = route.isEmpty() ? new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class)
                : Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, null);
        Activity activity = launch(intent);
        // The loop stops at a screen that stays open or that finishes without starting another.
        while (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        // The bitmap takes the decor view's laid-out size from the visible() launch; NATIVE
        // graphics mode makes the draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        server.stop();
    }

    private Activity launch(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so both route intents and plain
        // intents work; asSubclass throws if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launch: " + screen.getSimpleName() + " " + intent.getExtras());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        // Waits by wall clock, not by a condition: await idles the main looper every 20 ms until
        // 1500 ms have passed, giving replies time to arrive and be handled.
        long settled = System.currentTimeMillis() + 1500;
        TestServer.await(() -> System.currentTimeMillis() > settled);
        return activity;
    }

    private void print(View view) {
        // A hidden view, or one with no visible area on screen, is skipped together with its whole
        // subtree, so only what a user could see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
