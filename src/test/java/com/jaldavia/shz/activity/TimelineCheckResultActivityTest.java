/*
 * Opens TimelineCheckResultActivity for a post through the route timelineCheck/<feedId> while
 * signed in as user 10001, and checks how a picture post, a voice post and an unknown id are
 * shown. Posts are added on the per-test server with addFeed, which returns the id used in the
 * route. Every check waits on a view's visibility, because the post loads asynchronously.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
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
public class TimelineCheckResultActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    static TimelineCheckResultActivity open(String feedId) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "timelineCheck/" + feedId, null);
        return Robolectric.buildActivity(TimelineCheckResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostsTextWithItsExpressionsAndItsPictures() throws Exception {
        // The fourth argument is 0 here and 1 in the voice test; with two image paths it yields a
        // picture post.
        String feedId = server.addFeed(10001, "1001", "审核通过啦[微笑]", 0, "img/seed-f1", "img/seed-f2");
        TimelineCheckResultActivity a = open(feedId);
        // Waits on the photo-info cell becoming visible, which happens only once the post has
        // loaded.
        TestServer.await(() -> a.findViewById(R.id.cellPhotoInfo).getVisibility() == View.VISIBLE);
        CharSequence text = ((android.widget.TextView) a.findViewById(R.id.feedContentView)).getText();
        assertEquals("审核通过啦[微笑]", text.toString());
        // The text keeps its bracketed expression code, but one ImageSpan is laid over it to draw
        // the expression.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
        android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.imageGridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aVoicePostShowsItsLengthAndAMissingPostTheServersMessage() throws Exception {
        TimelineCheckResultActivity voice = open(server.addFeed(10001, "1001", "听听这段", 1));
        TestServer.await(() -> voice.findViewById(R.id.voiceViewGroup).getVisibility() == View.VISIBLE);
        // The voice length is shown as minutes:seconds.
        assertEquals("01:15", ((android.widget.TextView) voice.findViewById(R.id.voiceTimeSpan)).getText().toString());

        // Id 999 has no post on the server, so the server's message is shown and the photo cell
        // stays hidden.
        TimelineCheckResultActivity missing = open("999");
        TestServer.await(() -> missing.errorServerView != null && missing.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("动态不存在", missing.errorServerText.getText().toString());
        assertTrue(missing.findViewById(R.id.cellPhotoInfo).getVisibility() != View.VISIBLE);
    }
}
