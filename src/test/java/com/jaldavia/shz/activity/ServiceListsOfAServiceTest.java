/*
 * Opens the lists reached from a service page: the trade and rating tabs, the list of likers, and
 * the message list where a rating is answered. Activities are built from Navigator routes or from
 * a direct intent and then polled with TestServer.await, since each list fills asynchronously from
 * the per-test server. The static helpers find the ListView inside whichever fragment is currently
 * shown, because the tab activity swaps fragments into R.id.realtabcontent. Several tests reach
 * the same seeded service 1001.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.CommentListFragment;
import com.jaldavia.shz.activity.fragment.TradeListFragment;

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

/** The lists a service page opens: trades and ratings, likers, and all messages with replies. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListsOfAServiceTest {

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
     * Package-private and generic so one helper opens any activity type from a route plus extras;
     * setup() runs the lifecycle that starts loading.
     */
    static <T extends android.app.Activity> T open(Class<T> type, String route, Bundle extras) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none,
     * because the fragments nest their list inside other layouts.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the fragment currently in the tab content container; the result changes when the tab
     * changes, so callers look it up again instead of keeping it.
     */
    static Fragment shown(TradeAndCommentListActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void tradesAndRatingsOfAServiceInTwoTabs() throws Exception {
        // Adds one paid order on service 1001 by user 10003, which becomes the single trade row
        // checked below.
        server.paidOrder("1001", 10003, 1700600000000L);
        Bundle extras = new Bundle();
        extras.putLong("itemId", 1001);
        // With type 0 the activity opens on the trade tab, as the wait for a TradeListFragment
        // below confirms.
        extras.putInt("type", 0);
        extras.putInt("sellCount", 1);
        extras.putInt("evaluationCount", 1);
        TradeAndCommentListActivity a = open(TradeAndCommentListActivity.class, "tradeAndCommentList", extras);
        // Checks the fragment type and the row count together, because the fragment is attached
        // before its data arrives and the count would otherwise read too early.
        TestServer.await(() -> shown(a) instanceof TradeListFragment && listIn(shown(a).getView()).getAdapter().getCount() == 1);
        ListView trades = listIn(shown(a).getView());
        View row = trades.getAdapter().getView(0, null, trades);
        assertEquals("老周", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // The price is shown with two decimal places.
        assertEquals("399.00", ((TextView) row.findViewById(R.id.tradePrice)).getText().toString());
        assertEquals("交易记录", a.titleView.getText().toString());

        ((android.widget.TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        TestServer.await(() -> shown(a) instanceof CommentListFragment
                && CommentListFragment.getCommentList((CommentListFragment) shown(a)).size() == 1);
        assertEquals("评价", a.titleView.getText().toString());
    }

    @Test
    public void theLikersListOpensAProfile() throws Exception {
        // Records a like of service 1001 by user 10003, so the likers list has exactly one row.
        server.like(10003, "1001");
        LikeListActivity a = open(LikeListActivity.class, "like_list/1001", null);
        ListView list = a.findViewById(R.id.like_list);
        TestServer.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老周", ((TextView) row.findViewById(R.id.like_user_nick)).getText().toString());
        // Clicking a liker row starts a profile screen whose id extra is the liker's user id.
        list.performItemClick(row, 0, 0);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("10003", profile.getStringExtra("id"));
    }

    @Test
    public void aRatingIsAnsweredFromTheMessagesList() throws Exception {
        // Signs in as user 10001 so the reply is posted from that account.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // Built directly rather than through Navigator; itemId is passed as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("itemId", 1001L);
        CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.comment_list);
        // The list starts with two entries, and the rating is at index 1.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View rating = list.getAdapter().getView(1, null, list);
        assertEquals("拍得很自然，修图也快", ((TextView) rating.findViewById(R.id.detail_comment_pj_buy_content)).getText().toString());
        // Clicking the rating chooses it as the reply target; the typed text and the commit button
        // then send the reply.
        list.performItemClick(rating, 1, 1);
        ((TextView) a.findViewById(R.id.comment_input_text)).setText("谢谢喜欢");
        a.findViewById(R.id.comment_input_commit).performClick();
        // A third entry shows that the reply arrived; it is placed first, at index 0, with the
        // replied-to user's name prefixed.
        TestServer.await(() -> list.getAdapter().getCount() == 3);
        View reply = list.getAdapter().getView(0, null, list);
        assertEquals("回复@小雨：谢谢喜欢", ((TextView) reply.findViewById(R.id.detail_comment_pj_buy_content)).getText().toString());
    }

    @Test
    public void scrollingToTheEndOfTheTradesAgainAddsNoTradeTwice() throws Exception {
        // Adding i to the timestamp gives each of the 25 orders a distinct time.
        for (int i = 0; i < 25; i++) {
            server.paidOrder("1001", 10003, 1700600000000L + i);
        }
        Bundle extras = new Bundle();
        extras.putLong("itemId", 1001);
        extras.putInt("type", 0);
        TradeAndCommentListActivity a = open(TradeAndCommentListActivity.class, "tradeAndCommentList", extras);
        // The first page shows 20 trades, leaving 5 for the next page.
        TestServer.await(() -> shown(a) instanceof TradeListFragment && listIn(shown(a).getView()).getAdapter().getCount() == 20);
        ListView trades = listIn(shown(a).getView());
        // Scrolls to the end twice: the first turn loads the last 5 trades, and the second runs
        // after everything has loaded, so any duplicate append would come from it.
        for (int turn = 0; turn < 2; turn++) {
            trades.setSelection(trades.getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // A new TradeListScrollListener is built for the currently shown fragment on each turn
            // and given the idle state directly.
            new unnamed.TradeListScrollListener((TradeListFragment) shown(a)).onScrollStateChanged(trades, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Uses >= so the second turn, which starts with 25 rows already, returns at once.
            TestServer.await(() -> trades.getAdapter().getCount() >= 25);
        }
        // the last page's answer, had it come again
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Exactly 25 rows means no page was added twice.
        assertEquals(25, trades.getAdapter().getCount());
    }
}
