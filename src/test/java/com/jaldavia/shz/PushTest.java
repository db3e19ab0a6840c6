/*
 * Feeds hand-built push messages to the handlers that the application registers on PushAgent and
 * checks which activity, if any, the application starts. push puts a target_url inside the
 * message's extra object. next pops the next intent that the application started, so each call
 * consumes exactly one intent, and null means nothing was started.
 */
package com.jaldavia.shz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaldavia.shz.activity.CoinWholeActivity;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push from the push service, as the handlers the application registers take it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static UMessage push(String targetUrl) throws Exception {
        return new UMessage(new JSONObject().put("extra", new JSONObject().put("target_url", targetUrl)));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensItsTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);

        agent.getNotificationClickHandler().dealWithCustomAction(app, push("shz://news"));
        Intent tab = next();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("3", tab.getStringExtra("index"));

        // A web URL opens WebActivity, with the URL passed through unchanged in the url extra.
        agent.getNotificationClickHandler().dealWithCustomAction(app, push("http://app.example/a"));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/a", web.getStringExtra("url"));

        // A target with no scheme starts nothing, so the next intent is null.
        agent.getNotificationClickHandler().dealWithCustomAction(app, push("no-scheme"));
        assertNull(next());
    }

    @Test
    public void anMcoinPushOpensItsScreenAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, push("shz://mcoin"));
        assertEquals(CoinWholeActivity.class.getName(), next().getComponent().getClassName());

        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, push("shz://news"));
        assertNull(next());
    }
}
