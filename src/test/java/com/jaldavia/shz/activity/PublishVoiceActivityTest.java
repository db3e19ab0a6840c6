/*
 * Drives the voice-post flow under Robolectric against a local test backend that each test starts
 * afresh, signed in as user 10001. openRecorder goes from the publish chooser to the voice screen
 * and opens its recorder popup. hold presses the popup's record button with synthetic touch events
 * and lets go once the take reaches a given length. One test records a one-second clip, publishes
 * it and finds it on the user's profile page; the other checks that a take under a second is
 * thrown away.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.dynamic.view.PublishMainActivity;
import com.jaldavia.kg.dynamic.view.PublishVoiceActivity;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;
import com.jaldavia.shz.view.RecordTextView;
import com.jaldavia.shz.widget.RecordVoicePopWindow;

import java.io.File;
import java.util.List;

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
public class PublishVoiceActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every later request runs as user 10001, whose profile page the first test opens at its
        // end.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The chooser's voice entry, then the record cell, which opens the recorder popup. */
    static PublishVoiceActivity openRecorder() {
        // The chooser is built from the navigator's intent, so it gets the same extras a real
        // navigation would give it.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "dynamic/publish", null);
        PublishMainActivity chooser = Robolectric.buildActivity(PublishMainActivity.class, intent).setup().get();
        chooser.publishVoice.performClick();
        // Robolectric records started activities but never launches them, so the voice screen is
        // built by hand from the intent the chooser fired, and made visible before the popup is
        // opened.
        PublishVoiceActivity a = Robolectric.buildActivity(PublishVoiceActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().visible().get();
        // Nothing has been recorded yet, so publish starts disabled.
        assertFalse(a.kgActionBar.getRightButton().isEnabled());
        a.voiceRecordView.performClick();
        assertTrue(a.recordVoicePopWindow.isShowing());
        return a;
    }

    /** Holds the popup's record button for the given time. */
    /** Holds the button until the take counts the given seconds, whatever a busy machine makes of a fixed time. */
    static void hold(RecordVoicePopWindow pop, float seconds) throws InterruptedException {
        // Both events share this down time, as a real press does; the up event takes its event
        // time at release.
        long down = SystemClock.uptimeMillis();
        pop.voiceRecordView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Waits on the duration the view counts itself, so a slow machine still produces a full
        // take, where a fixed sleep could end short and fall into the under-a-second path.
        TestServer.await(() -> RecordTextView.getDuration(pop.voiceRecordView) >= seconds);
        pop.voiceRecordView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void recordsAClipUploadsItAndPublishesAVoicePostThatTheUsersPagePlays() throws Exception {
        PublishVoiceActivity a = openRecorder();
        RecordVoicePopWindow pop = a.recordVoicePopWindow;
        // A one-second take shows as 00:01 in the popup and as 1" once it is handed to the screen,
        // which then enables publish.
        hold(pop, 1);
        assertEquals(View.VISIBLE, pop.recordVoiceFinishView.getVisibility());
        assertEquals("00:01", pop.voiceTimeSpan.getText().toString());
        pop.finishView.performClick();
        assertFalse(pop.isShowing());
        assertEquals(View.VISIBLE, a.recordVoiceFinishView.getVisibility());
        assertEquals("1\"", a.voiceTimeSpan.getText().toString());
        assertTrue(a.kgActionBar.getRightButton().isEnabled());

        // The service picker launched here never runs; its result is fed straight back with item
        // 1001, and the post is later looked up in that item's feed.
        a.findViewById(R.id.serviceGroup).performClick();
        Intent bind = PublishTextActivityTest.startedFor(a, 20);
        shadowOf(a).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("itemId", "1001").putExtra("title", "人像摄影师"));
        a.inputEditView.setText("听听现场的声音");
        a.kgActionBar.getRightButton().performClick();
        // The screen finishing marks the end of upload and publish, so the server is read only
        // after it.
        TestServer.await(a::isFinishing);
        List<JSONObject> posts = server.feedsOf("1001");
        // The newest post is the last in the feed; type "1" and audioLength 1 match the one-second
        // take, and the audio URL must sit under the server's img/ upload path.
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("1", post.getString("type"));
        assertEquals(1, post.getIntValue("audioLength"));
        assertTrue(post.getString("audioURL").startsWith(server.baseUrl() + "img/"));

        ProfileActivity page = ProfileActivityTest.open("10001");
        ProfileDynamicFragment userPosts = (ProfileDynamicFragment) page.getSupportFragmentManager().findFragmentById(R.id.profileDynamicContainer);
        // The page must list two items before the new post is read at position 0, with its text,
        // voice group and 1" label.
        TestServer.await(() -> ProfileDynamicFragment.getItems(userPosts).size() == 2);
        View row = userPosts.dynamicListView.getAdapter().getView(0, null, userPosts.dynamicListView);
        assertTrue(((TextView) row.findViewById(R.id.contentTextView)).getText().toString().startsWith("听听现场的声音"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.voiceViewGroup).getVisibility());
        assertEquals("1\"", ((TextView) row.findViewById(R.id.voiceTimeSpan)).getText().toString());
    }

    @Test
    public void aTakeUnderASecondIsThrownAwayAndLeavesNothingToPublish() throws Exception {
        PublishVoiceActivity a = openRecorder();
        RecordVoicePopWindow pop = a.recordVoicePopWindow;
        hold(pop, 0.1f);
        // A 0.1 s hold ends before a second has passed, so the view shows its too-short dialog and
        // the recorded file no longer exists.
        assertTrue(pop.voiceRecordView.shortDialog.isShowing());
        assertFalse(new File(pop.audioRecord.getFilePath()).exists());
        assertEquals(View.VISIBLE, pop.recordView.getVisibility());
        assertEquals(View.GONE, pop.recordVoiceFinishView.getVisibility());
        // The popup and the screen both stay in their recording state, so publish stays disabled.
        assertEquals(View.VISIBLE, a.recordView.getVisibility());
        assertFalse(a.kgActionBar.getRightButton().isEnabled());
    }
}
