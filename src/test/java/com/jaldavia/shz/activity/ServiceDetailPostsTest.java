/*
 * Tests for the posts tab of ServiceDetailWithFragmentActivity, covering likes and tips on posts,
 * and for replies on its message board. They borrow open, selectTab, shownTab and tabList from
 * ServiceDetailWithFragmentActivityTest. Every test is signed in as user 10002, and PayTask's
 * stubbed answer is reset to UNPAID both before and after each test. A tip goes from the post
 * row's reward button to a popup, then to a RewardPayDialogActivity whose Alipay button asks the
 * server to record the tip. Payment counts only once the server has been notified of it; the
 * PayTask answer alone does not make a tip paid.
 */
package com.jaldavia.shz.activity;

import static com.jaldavia.shz.activity.ServiceDetailWithFragmentActivityTest.open;
import static com.jaldavia.shz.activity.ServiceDetailWithFragmentActivityTest.selectTab;
import static com.jaldavia.shz.activity.ServiceDetailWithFragmentActivityTest.shownTab;
import static com.jaldavia.shz.activity.ServiceDetailWithFragmentActivityTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.AppConfig;

/** The service detail's posts tab (likes and tips) and its message board's replies. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailPostsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // PayTask's answer is static state shared by all tests, so it is reset here and again in
        // @After; otherwise a PAID answer set by one test would carry over into the next.
        PayTask.answer(PayTask.UNPAID);
        // User 10002 is signed in before any activity is built, so likes and tips go straight to
        // the server instead of opening the sign-in screen.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
    }

    @After
    public void stop() {
        PayTask.answer(PayTask.UNPAID);
        server.stop();
    }

    static View postRow(ServiceDetailWithFragmentActivity a, int position) {
        ListView list = tabList(a);
        // A null convertView means each call inflates a new row; a test that wants to see updated
        // text has to call this again rather than keep an old row.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Opens service 1001, switches to tab 1 and returns once the posts fragment shows exactly
     * count rows.
     */
    static ServiceDetailWithFragmentActivity openPosts(int count) throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        // Tabs can be selected only once some tab fragment is attached.
        TestServer.await(() -> shownTab(a) != null);
        selectTab(a, 1);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailDynamicFragment && tabList(a).getAdapter().getCount() == count);
        return a;
    }

    /** Taps 打赏 on a post, then 打赏 in the popup: the pay dialog it opens, started. */
    static RewardPayDialogActivity tipPost(ServiceDetailWithFragmentActivity a, int position) {
        // The feedReward button on a post row opens a PopupWindow rather than an activity.
        postRow(a, position).findViewById(R.id.feedReward).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's preset amount is read here so it can be compared with the amount the pay
        // dialog shows.
        String amount = ((TextView) popup.getContentView().findViewById(R.id.rewardAmount)).getText().toString();
        popup.getContentView().findViewById(R.id.rewardButton).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardPayDialogActivity.class.getName(), pay.getComponent().getClassName());
        // Robolectric records the start request but does not launch the activity, so the pay
        // dialog is built from the recorded intent.
        RewardPayDialogActivity dialog = Robolectric.buildActivity(RewardPayDialogActivity.class, pay).setup().get();
        // The pay dialog shows the popup's amount with a "¥" prefix.
        assertEquals("¥" + amount, dialog.amountText.getText().toString());
        return dialog;
    }

    @Test
    public void tippingAPostPaysThroughAlipayAndShowsWhatTheServerSays() throws Exception {
        ServiceDetailWithFragmentActivity a = openPosts(1);
        RewardPayDialogActivity dialog = tipPost(a, 0);
        dialog.alipayButton.performClick();
        // An empty status text means the server has not answered yet.
        TestServer.await(() -> dialog.statusText.getText().length() > 0);

        // With PayTask answering UNPAID the dialog reports "打赏未支付" and stays open, as the last
        // assertion checks.
        assertEquals("打赏未支付", dialog.statusText.getText().toString());
        JSONObject tip = server.rewardsOf(10002).get(0);
        // Post "1" is the tip's target, and 10001 is that post's author and the tip's receiver.
        assertEquals("1", tip.getString("targetId"));
        assertEquals(10001L, tip.getLongValue("receiverId"));
        // The trade number the server assigned is passed on to Alipay inside the pay info string.
        assertTrue(PayTask.lastPayInfo().contains(tip.getString("tradeNo")));
        assertTrue(!dialog.isFinishing());
    }

    @Test
    public void aTipIsPaidOnlyWhenTheServerHasThePayment() throws Exception {
        ServiceDetailWithFragmentActivity a = openPosts(1);
        RewardPayDialogActivity dialog = tipPost(a, 0);
        PayTask.answer(PayTask.PAID);
        dialog.alipayButton.performClick();
        TestServer.await(() -> dialog.statusText.getText().length() > 0);
        // PayTask reports PAID, yet the status still reads unpaid, because the server has had no
        // payment notice.
        assertEquals("打赏未支付", dialog.statusText.getText().toString());

        // rewardNotify plays the part of the payment notice for this trade number.
        server.rewardNotify(server.rewardsOf(10002).get(0).getString("tradeNo"));
        dialog.alipayButton.performClick();
        TestServer.await(dialog::isFinishing);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // A single record after two taps shows that the second tap reused the trade instead of
        // creating a new one.
        assertEquals(1, server.rewardsOf(10002).size());
        ((ServiceDetailDynamicFragment) shownTab(a)).onRefresh();
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 1
                && "打赏 1".equals(((TextView) postRow(a, 0).findViewById(R.id.feedReward)).getText().toString()));
    }

    @Test
    public void eachPostsTipGoesToItsOwnAuthor() throws Exception {
        // The order is added before the feed, which lets user 10003 post on service 1001.
        server.addOrder(10003, "1001", 3);
        // addFeed returns the new post's id, which the second tip must target.
        String second = server.addFeed(10003, "1001", "今天的样片", 0);
        ServiceDetailWithFragmentActivity a = openPosts(2);
        RewardPayDialogActivity dialog = tipPost(a, 0);
        // The existing post stays at row 0, so the added post is row 1.
        assertEquals("1", dialog.getIntent().getStringExtra("targetId"));
        dialog = tipPost(a, 1);
        assertEquals(second, dialog.getIntent().getStringExtra("targetId"));
        // The receiver is the post's own author, 10003, not the service owner.
        assertEquals("10003", dialog.getIntent().getStringExtra("userId"));
    }

    @Test
    public void anAmountOfOneOwnIsTypedInTheRewardDialog() throws Exception {
        ServiceDetailWithFragmentActivity a = openPosts(1);
        postRow(a, 0).findViewById(R.id.feedReward).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // rewardOther opens a separate dialog where the amount is typed in.
        popup.getContentView().findViewById(R.id.rewardOther).performClick();
        Intent other = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RewardDialogActivity dialog = Robolectric.buildActivity(RewardDialogActivity.class, other).setup().get();

        // An empty string, zero, text that is not a number and an amount with three decimals are
        // all refused with the same toast, and nothing is started.
        for (String wrong : new String[] {"", "0", "abc", "1.234"}) {
            dialog.amountInput.setText(wrong);
            dialog.confirmButton.performClick();
            assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
            // A null next intent proves that no pay dialog was started.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        dialog.amountInput.setText("5.2");
        dialog.confirmButton.performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The typed amount is multiplied by 100 before it is sent: 5.2 becomes 520.
        assertEquals(520L, pay.getLongExtra("amount", 0));
        assertEquals("1", pay.getStringExtra("targetId"));
        assertEquals(1, pay.getIntExtra("type", 0));
        // Once the pay dialog has started, the amount dialog finishes.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aLikeOnAPostGoesToTheServerAndBack() throws Exception {
        ServiceDetailWithFragmentActivity a = openPosts(1);
        postRow(a, 0).findViewById(R.id.feedSupport).performClick();
        // The row is fetched again on every poll because postRow builds a fresh view from the
        // adapter's current data.
        TestServer.await(() -> "已赞 1".equals(((TextView) postRow(a, 0).findViewById(R.id.feedSupport)).getText().toString()));
        postRow(a, 0).findViewById(R.id.feedSupport).performClick();
        // A second tap removes the like, and the label goes from "已赞 1" to "赞 0".
        TestServer.await(() -> "赞 0".equals(((TextView) postRow(a, 0).findViewById(R.id.feedSupport)).getText().toString()));
    }

    @Test
    public void aTappedMessageIsAnsweredFromTheDetailsInputBar() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> shownTab(a) != null);
        selectTab(a, 2);
        // The board starts with two messages.
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment && tabList(a).getAdapter().getCount() == 2);
        ListView board = tabList(a);
        View row = board.getAdapter().getView(0, null, board);
        // Tapping a message makes the activity's input bar a reply to that message.
        board.performItemClick(row, 0, 0);
        TextView input = a.findViewById(R.id.comment_input_text);
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_comment_input_group).getVisibility());
        // The hint names the message being answered, after the "回复:" prefix.
        assertEquals("回复:周末可以约吗？", input.getHint().toString());

        input.setText("可以的");
        a.findViewById(R.id.comment_input_commit).performClick();
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 3);
        TextView reply = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        // The reply is listed first, and its text is prefixed with the nick of the message's
        // author.
        assertEquals("回复@老周：可以的", reply.getText().toString());
    }

    @Test
    public void aReplyLeftWithBackLeavesTheNextTapAReplyAndTheNextMessageAPost() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> shownTab(a) != null);
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment && tabList(a).getAdapter().getCount() == 2);
        ListView board = tabList(a);
        View row = board.getAdapter().getView(0, null, board);
        View bar = a.findViewById(R.id.detail_comment_input_group);
        board.performItemClick(row, 0, 0);
        // Back closes the reply bar instead of leaving the screen.
        a.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        // The same row is tapped again after back, and it still opens the bar as a reply.
        board.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        a.onBackPressed();

        // pl_ll opens the bar for a new message; after back there is no reply target left, so the
        // text is posted without a "回复@" prefix.
        a.findViewById(R.id.pl_ll).performClick();
        ((TextView) a.findViewById(R.id.comment_input_text)).setText("几点开始");
        a.findViewById(R.id.comment_input_commit).performClick();
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 3);
        TextView post = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        assertEquals("几点开始", post.getText().toString());
    }
}
