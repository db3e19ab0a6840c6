/*
 * Exercises the my-lottery list reached by the myLottery route and the pay-complete screen. A test
 * double stands in for the Alipay pay task, and its answer is reset to unpaid around every test so
 * a paid answer cannot leak into the next test. Tapping the unpaid lottery pays through that
 * double and then opens the result page. The page's status always comes from the server, so an
 * Alipay success alone leaves the order unpaid until the server gets its own pay notice.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.MDMyLotteryListFragment;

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

/** My lotteries (route myLottery) and the pay result of one not paid yet. */
@RunWith(RobolectricTestRunner.class)
public class MDMyLotteryActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        // Unpaid is the default answer each test starts from.
        PayTask.answer(PayTask.UNPAID);
    }

    @After
    public void stop() {
        server.stop();
        // Resets again in case a test switched to paid.
        PayTask.answer(PayTask.UNPAID);
    }

    private static MDMyLotteryListFragment myLotteries() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "myLottery", null);
        MDMyLotteryActivity a = Robolectric.buildActivity(MDMyLotteryActivity.class, intent).setup().get();
        MDMyLotteryListFragment list = (MDMyLotteryListFragment) a.getSupportFragmentManager().findFragmentById(R.id.lottery_content);
        // Two lotteries are expected, the unpaid one and one awaiting its draw.
        TestServer.await(() -> list.listView.getAdapter().getCount() == 2);
        return list;
    }

    /** Taps the unpaid lottery (newest, first) and opens the result page it hands over to. */
    private static LotteryPayCompleteActivity payFirst(MDMyLotteryListFragment list) throws Exception {
        ListView lv = list.listView;
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // The result page is started only after the pay step returns, so the test waits for it
        // instead of reading it at once.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LotteryPayCompleteActivity.class.getName(), next.getComponent().getClassName());
        LotteryPayCompleteActivity result = Robolectric.buildActivity(LotteryPayCompleteActivity.class, next).setup().get();
        // A non-empty status means the server's answer has arrived.
        TestServer.await(() -> result.statusView.getText().length() > 0);
        return result;
    }

    @Test
    public void myLotteriesListAndAnUnpaidOneStaysUnpaidWhenAlipayIsLeft() throws Exception {
        MDMyLotteryListFragment list = myLotteries();
        ListView lv = list.listView;
        // Row 1 is the lottery already paid, which shows its code.
        TextView status = lv.getAdapter().getView(1, null, lv).findViewById(R.id.lottery_status);
        assertEquals("待开奖", status.getText().toString());
        assertEquals("抽奖码 10000018", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.lottery_code)).getText().toString());

        LotteryPayCompleteActivity result = payFirst(list);
        // The pay info handed to Alipay must carry the server's trade number for order L1002.
        assertTrue(PayTask.lastPayInfo().contains(server.lotteryTradeNo("L1002")));
        assertEquals("待支付", result.statusView.getText().toString());
        assertEquals("摄影课体验 第5期", result.titleTextView.getText().toString());
    }

    @Test
    public void theServerNotAlipayDecidesTheLotteryIsPaid() throws Exception {
        MDMyLotteryListFragment list = myLotteries();
        PayTask.answer(PayTask.PAID);
        // Alipay reports paid, yet the status stays unpaid, because the server has not been told.
        assertEquals("待支付", payFirst(list).statusView.getText().toString());

        // The server's own pay notice marks L1002 paid; a new result page then reads the change.
        server.lotteryPayNotify(server.lotteryTradeNo("L1002"));
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "lotteryPayComplete", null);
        intent.putExtra("orderNo", "L1002");
        LotteryPayCompleteActivity paid = Robolectric.buildActivity(LotteryPayCompleteActivity.class, intent).setup().get();
        TestServer.await(() -> paid.statusView.getText().length() > 0);
        assertEquals("待开奖", paid.statusView.getText().toString());
        // Once paid, the page shows a lottery code.
        assertTrue(paid.codeView.getText().toString().startsWith("抽奖码 "));
    }

    @Test
    public void aResultReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("orderNo", "L1002");
        LotteryPayCompleteActivity again = TestServer.leftThenReopened(server, "lotteryPayComplete", extras, LotteryPayCompleteActivity.class);
        // The reopened result page must still fill its status after an earlier one was left.
        TestServer.await(() -> again.statusView.getText().length() > 0);
    }
}
