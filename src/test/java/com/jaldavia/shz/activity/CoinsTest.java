/*
 * Checks the M-coin screens against a local backend, with user 10001 signed in by a backend
 * session. The tests cover the coin overview's balance, its links to the records and earning
 * screens, and the one-time award claim. route builds a screen from a navigator URL. Follow-on
 * screens are taken and opened with the MoneyTest helpers.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaldavia.shz.TestServer;

import java.time.Duration;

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
public class CoinsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // The session is set before any screen opens, so that every request carries it.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the activity for a navigator URL and brings it through setup to the resumed state.
     */
    static <T extends android.app.Activity> T route(String url, Class<T> screen) {
        return Robolectric.buildActivity(screen, Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), url, null)).setup().get();
    }

    @Test
    public void theCoinOverviewShowsTheServersCoinsAndLeadsToRecordsAndWaysToEarn() throws Exception {
        CoinWholeActivity coins = route("mcoin", CoinWholeActivity.class);
        TestServer.await(() -> coins.textCoins.getText().length() > 0);
        // 360 is the user's starting balance on the backend; the award test later sees it rise by
        // 100.
        assertEquals("360", coins.textCoins.getText().toString());
        coins.findViewById(com.jaldavia.shz.R.id.coin_whole_detail).performClick();
        MoneyWholeActivity records = MoneyTest.open(MoneyTest.next(), MoneyWholeActivity.class);
        // The records screen opened from the coin overview hides its balance group.
        assertEquals(View.GONE, records.balanceGroup.getVisibility());

        coins.findViewById(com.jaldavia.shz.R.id.coin_whole_earn).performClick();
        EarnMcoinActivity earn = MoneyTest.open(MoneyTest.next(), EarnMcoinActivity.class);
        earn.findViewById(com.jaldavia.shz.R.id.earn_mcoin_publish).performClick();
        // The publish option starts no activity.
        assertEquals(null, MoneyTest.next());
        earn.findViewById(com.jaldavia.shz.R.id.earn_mcoin_contacts).performClick();
        assertEquals(CoinContactsIntroActivity.class.getName(), MoneyTest.next().getComponent().getClassName());
    }

    @Test
    public void anAwardIsClaimedOnceAsTheServerDecidesAndClosesWithItsAnimation() throws Exception {
        AwardsAnimationActivity award = route("mcoin/award/A100", AwardsAnimationActivity.class);
        // Waits for the amount from the server, then lets 700 ms of animation run so that the
        // award view is shown.
        TestServer.await(() -> AwardsAnimationActivity.getAwardAmount(award) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, AwardsAnimationActivity.getAwardsView(award).getVisibility());
        assertEquals("领取M豆", AwardsAnimationActivity.getActionButton(award).getText().toString());

        AwardsAnimationActivity.getActionButton(award).performClick();
        TestServer.await(() -> AwardsAnimationActivity.getCloseButton(award).getVisibility() == View.VISIBLE);
        assertEquals("成功领取100M豆，快去使用吧", AwardsAnimationActivity.getMessageView(award).getText().toString());
        // The first claim adds 100, taking the balance from 360 to 460. The second click gets the
        // "already claimed" message, hides the action button and leaves the balance unchanged.
        assertEquals(460, server.pointsOf(10001));
        AwardsAnimationActivity.getActionButton(award).performClick();
        TestServer.await(() -> AwardsAnimationActivity.getActionButton(award).getVisibility() == View.GONE);
        assertEquals("已经领取过了", AwardsAnimationActivity.getMessageView(award).getText().toString());
        assertEquals(460, server.pointsOf(10001));

        AwardsAnimationActivity.getCloseButton(award).performClick();
        // After close, 1500 ms of animation hides the award view and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, AwardsAnimationActivity.getAwardView(award).getVisibility());
        assertEquals(true, award.isFinishing());
    }
}
