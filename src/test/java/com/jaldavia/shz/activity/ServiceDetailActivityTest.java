/*
 * Robolectric tests for ServiceDetailActivity, each run against a fresh BackendServer from
 * TestServer.start() that @After stops again. Every test builds the screen through open(), which
 * routes "detail/<id>" through Navigator just as the app would. It then waits until the comment
 * list has an adapter before asserting, since the detail data arrives asynchronously. The helpers
 * text, comments and row read values back out of the inflated views.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
public class ServiceDetailActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ServiceDetailActivity open(String id) {
        // The route string is the same one the sign-in screen later receives as its "action", so
        // opening by route also tests the way back after signing in.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "detail/" + id, null);
        // setup() runs the create, start and resume steps, so the load request is already sent
        // when the activity is returned.
        return Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
    }

    static String text(ServiceDetailActivity a, int id) {
        // Fails with a ClassCastException if the id does not name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView comments(ServiceDetailActivity a) {
        return a.findViewById(R.id.detail_comment_list);
    }

    static String row(ListView list, int i) {
        // Renders row i with a null convertView, so a fresh row view is built each time instead of
        // one recycled from the list.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.detail_comment_pj_buy_content)).getText().toString();
    }

    @Test
    public void showsTheServiceWithItsPhotosSellerAndMessages() throws Exception {
        ServiceDetailActivity a = open("1001");
        // A non-null adapter is the signal that the load finished; asserting earlier would read
        // empty views.
        TestServer.await(() -> comments(a).getAdapter() != null);
        assertEquals("399", text(a, R.id.detail_price));
        assertEquals("我能 · 人像摄影师", text(a, R.id.detail_user_tag));
        assertEquals("阿光", text(a, R.id.detail_user_nick));
        assertEquals("街头人像写真，两小时精修十张", text(a, R.id.detail_content));
        // Two banner pages, one per photo of service 1001.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.detail_banner)).getAdapter().getCount());
        assertEquals("评价 1", text(a, R.id.evaluationCountText));
        assertEquals(1, comments(a).getAdapter().getCount());
        assertEquals("周末可以约吗？", row(comments(a), 0));

        // The evaluation count label acts as a link to the full list of comments.
        a.findViewById(R.id.evaluationCountText).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TradeAndCommentListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives type 1 and the item id as a long (1001L), not as the route's
        // string "1001".
        assertEquals(1, list.getIntExtra("type", -1));
        assertEquals(1001L, list.getLongExtra("itemId", 0));
    }

    @Test
    public void likingSignedInShowsTheLikerAndSignedOutAsksToSignIn() throws Exception {
        ServiceDetailActivity out = open("1001");
        TestServer.await(() -> comments(out).getAdapter() != null);
        // Nobody is signed in yet, so the like is not sent and the sign-in screen opens instead.
        out.findViewById(R.id.detail_like).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("detail/1001", signIn.getStringExtra("action"));

        // Signing in affects only activities built afterwards, which is why a second activity is
        // opened instead of reusing the first one.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailActivity a = open("1001");
        TestServer.await(() -> comments(a).getAdapter() != null);
        a.findViewById(R.id.detail_like).performClick();
        // The like count label changes only after the server answers, so the test waits on the
        // label and then checks the server's own record.
        TestServer.await(() -> "喜欢（1）".equals(a.likeCountText.getText().toString()));
        assertTrue(server.likes(10002, "1001"));
        assertEquals(1, ((GridView) a.findViewById(R.id.detail_like_users)).getAdapter().getCount());

        // A second tap removes the like, and the count goes from 1 back to 0.
        a.findViewById(R.id.detail_like).performClick();
        TestServer.await(() -> "喜欢（0）".equals(a.likeCountText.getText().toString()));
        assertEquals(false, server.likes(10002, "1001"));
    }

    @Test
    public void aMessageLeftOnTheServiceShowsFirst() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailActivity a = open("1001");
        TestServer.await(() -> comments(a).getAdapter() != null);
        a.findViewById(R.id.detail_comment_button).performClick();
        // The comment form stays hidden until the comment button is tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_comment_form).getVisibility());
        ((TextView) a.findViewById(R.id.detail_comment_input)).setText("下周六下午有空吗");
        a.findViewById(R.id.detail_comment_submit).performClick();
        // Two rows means the one existing message plus the new one.
        TestServer.await(() -> comments(a).getAdapter().getCount() == 2);
        // The new message appears at position 0, so the newest message is listed first.
        assertEquals("下周六下午有空吗", row(comments(a), 0));
        assertEquals("2", text(a, R.id.detail_comment_count));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // Stopping the server before open() makes the first load fail.
        server.stop();
        ServiceDetailActivity a = open("1001");
        // A failed load may show either the network error view or the server error view, so either
        // one being visible ends the wait; both fields are null-checked.
        TestServer.await(() -> a.errorNetworkView != null && a.errorNetworkView.getVisibility() == View.VISIBLE
                || a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.contentView.getVisibility());
        // A new server is started before the retry tap, so the reload finds it and the content
        // becomes visible again.
        server = TestServer.start();
        (a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE ? a.errorServerView : a.errorNetworkView).performClick();
        TestServer.await(() -> "阿光".equals(text(a, R.id.detail_user_nick)));
        assertEquals(View.VISIBLE, a.contentView.getVisibility());
    }
}
