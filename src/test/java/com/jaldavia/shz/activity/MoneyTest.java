/*
 * Covers the money screens for user 10001. A withdrawal starts from the money overview, sets up a
 * withdraw account with a matching confirmation, and then withdraws within the balance. Local
 * checks cover a missing amount, an amount above the balance, and one below the minimum, and the
 * server's balance is read at the end. A second test makes 23 withdrawals through the API, then
 * pages the log by 20 through its scroll listener. A third reopens the withdraw screen after
 * leaving it before its data came.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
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
import org.robolectric.shadows.ShadowToast;

import shz.backend.BackendServer;
import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.WithdrawApi;
import unnamed.LegacyApiClient;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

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

    /**
     * Asserts that the intent targets the expected screen before building it, so a wrong hand-off
     * fails here.
     */
    static <T extends android.app.Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Takes, and so consumes, the last activity start recorded on the application.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void moneyIsWithdrawnToANewAccountWithinTheBalance() throws Exception {
        MoneyWholeActivity money = Robolectric.buildActivity(MoneyWholeActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "profile_money/128.50", null)).setup().get();
        money.rightButton.performClick();
        MoneyDepositActivity deposit = open(next(), MoneyDepositActivity.class);
        TestServer.await(() -> deposit.contentView.getVisibility() == View.VISIBLE);
        assertEquals("128.5元", deposit.textBalance.getText().toString());
        assertEquals("请先设置提现账户", deposit.textAccount.getText().toString());

        deposit.cellAccount.performClick();
        WithdrawAccountActivity account = open(next(), WithdrawAccountActivity.class);
        type(account, R.id.withdraw_account_name, "王光");
        type(account, R.id.withdraw_account_id_card, "11010519800101123X");
        type(account, R.id.withdraw_account_alipay, "guang@example.com");
        type(account, R.id.withdraw_account_confirm, "guang@example.org");
        // The alipay and confirm fields differ, so saving is refused with a toast.
        account.findViewById(R.id.withdraw_account_save).performClick();
        assertEquals("两次输入的账号不一致", ShadowToast.getTextOfLatestToast());
        type(account, R.id.withdraw_account_confirm, "guang@example.com");
        account.findViewById(R.id.withdraw_account_save).performClick();
        // The account screen finishes once the server has saved the account.
        TestServer.await(account::isFinishing);

        // The next recorded start is the withdraw screen opened again after saving.
        MoneyDepositActivity again = open(next(), MoneyDepositActivity.class);
        TestServer.await(() -> "guang@example.com".equals(again.textAccount.getText().toString()));
        again.buttonWithdraw.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        again.editAmount.setText("200");
        again.buttonWithdraw.performClick();
        // 200 is above the 128.5 balance, so it is refused.
        assertEquals("提现金额不能超过可提现余额", ShadowToast.getTextOfLatestToast());
        again.editAmount.setText("0.5");
        again.buttonWithdraw.performClick();
        // 0.5 passes those checks; the test waits for the button to be enabled again before
        // reading the minimum-amount toast.
        TestServer.await(() -> again.buttonWithdraw.isEnabled());
        assertEquals("单次提现不能少于1元", ShadowToast.getTextOfLatestToast());
        again.editAmount.setText("28.5");
        again.buttonWithdraw.performClick();
        TestServer.await(() -> "100元".equals(again.textBalance.getText().toString()));
        // 12850 − 2850 = 10000 in hundredths, which the screen shows as 100.
        assertEquals(10000, server.balanceOf(10001));
    }

    @Test
    public void theWithdrawalLogPagesByTwenty() throws Exception {
        // Holds the reply or the exception, so a wait can end on either.
        final Object[] done = new Object[1];
        WithdrawApi.addAccount("王光", "11010519800101123X", "guang@example.com", callback(done));
        TestServer.await(() -> done[0] != null);
        for (int i = 0; i < 23; i++) {
            done[0] = null;
            // Amounts 100 to 122; the newest, 122, shows first as 1.22.
            WithdrawApi.withdraw(100 + i, 100011L, callback(done));
            TestServer.await(() -> done[0] != null);
        }
        MoneyDepositActivity deposit = Robolectric.buildActivity(MoneyDepositActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "money_withdraw", null)).setup().get();
        deposit.rightButton.performClick();
        WithdrawLogActivity log = open(next(), WithdrawLogActivity.class);
        ListView list = WithdrawLogActivity.getLogList(log);
        TestServer.await(() -> WithdrawLogActivity.getLogAdapter(log) != null);
        assertEquals(20, WithdrawLogActivity.getLogAdapter(log).getCount());
        View row = WithdrawLogActivity.getLogAdapter(log).getView(0, null, list);
        assertEquals("1.22", ((TextView) row.findViewById(R.id.withdraw_log_fundsum)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.withdraw_log_status)).getText().toString());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // first + visible = 10 + 11 = 21 reaches the total, which asks for the next page, bringing
        // 20 + 3 = 23.
        scroll.onScroll(list, 10, 11, 21);
        TestServer.await(() -> WithdrawLogActivity.getLogAdapter(log).getCount() == 23);
        // 13 + 11 = 24 reaches the end again; nothing more comes, and the load-more progress is
        // hidden.
        scroll.onScroll(list, 13, 11, 24);
        TestServer.await(() -> WithdrawLogActivity.getLoadMoreProgress(log).getVisibility() == View.GONE);
        assertEquals(23, WithdrawLogActivity.getLogAdapter(log).getCount());
    }

    @Test
    public void leavingWithdrawingBeforeItsDataComesDoesNotCrash() throws Exception {
        MoneyDepositActivity again = TestServer.leftThenReopened(server, "money_withdraw", null, MoneyDepositActivity.class);
        // The reopened screen must still show its content after an earlier one was left.
        TestServer.await(() -> again.contentView.getVisibility() == View.VISIBLE);
    }

    /**
     * Stores the result or the error in done[0] so a polling wait sees either.
     */
    static LegacyApiClient.LegacyCallback callback(final Object[] done) {
        return new LegacyApiClient.LegacyCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = data;
            }

            @Override
            public void onError(ApiException e) {
                done[0] = e;
            }
        };
    }
}
