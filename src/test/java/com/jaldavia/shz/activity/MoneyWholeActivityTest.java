/*
 * Drives the money-detail screen in Robolectric against a local test server, signed in as user
 * 10001 before each test. Tests open the screen either through the profile tab's entries or
 * straight from a route, then poll with TestServer.await until the list has loaded. awaitRows and
 * rowText read rows through the ListView's adapter, so footer views are excluded from the counts
 * and each row is built fresh. The server is restarted for every test, so the session from
 * sessionFor is only valid against the server it came from.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.MoneyCoinDetailFragment;
import com.jaldavia.shz.activity.fragment.ProfileFragment;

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
public class MoneyWholeActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // The login must follow TestServer.start, because the session is issued by the server
        // started just above.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signed in, taps the profile tab's entry and opens the screen it starts. */
    private MoneyWholeActivity openFromProfile(int entry) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main/4", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> "阿光".equals(profile.textNick.getText().toString()));
        profile.getView().findViewById(entry).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoneyWholeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MoneyWholeActivity.class, next).setup().get();
    }

    /**
     * Rows come from an async load, so this polls until the adapter exists and its count minus the
     * list's footer views equals the expected number. The count includes footers, so comparing
     * getCount() alone would be off by the footer count.
     */
    private static ListView awaitRows(MoneyWholeActivity money, int rows) throws Exception {
        ListView list = (ListView) money.findViewById(R.id.money_detail_list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    /**
     * Passing a null convertView makes the adapter inflate a new row, so the text comes from the
     * adapter's data and not from whatever is on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMoneyEntryShowsTheBalanceAndTheServersRecords() throws Exception {
        // The balance shown is the profile's, while the rows come from the server. The second
        // row's remaining amount is 428.50, which is 128.50 plus the 300.00 withdrawn in the
        // newest row.
        MoneyWholeActivity money = openFromProfile(R.id.money_group);
        assertEquals("128.50元", money.textBalance.getText().toString());
        ListView list = awaitRows(money, 4);
        assertEquals("提现", rowText(list, 0, R.id.detail_title));
        assertEquals("-300.00元", rowText(list, 0, R.id.detail_price));
        assertEquals("+399.00元", rowText(list, 1, R.id.detail_price));
        assertEquals("428.50元", rowText(list, 1, R.id.detail_rest_price));
    }

    @Test
    public void theCoinEntryShowsTheServersCoinRecords() throws Exception {
        MoneyWholeActivity coins = openFromProfile(R.id.my_mcoin_group);
        // On the coin entry the balance block is hidden, and amounts carry the coin unit instead
        // of the money unit.
        assertEquals(View.GONE, coins.balanceGroup.getVisibility());
        ListView list = awaitRows(coins, 3);
        assertEquals("邀请好友奖励", rowText(list, 0, R.id.detail_title));
        assertEquals("+200.00个", rowText(list, 0, R.id.detail_price));
        assertEquals("-40.00个", rowText(list, 1, R.id.detail_price));
    }

    /**
     * Opens MoneyWholeActivity directly from a route; in the tests the route's last segment
     * carries the balance, such as 128.50.
     */
    private static MoneyWholeActivity open(String route) {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), route, null);
        return Robolectric.buildActivity(MoneyWholeActivity.class, intent).setup().get();
    }

    @Test
    public void aPullToRefreshReplacesTheRecordsInsteadOfAddingThem() throws Exception {
        MoneyWholeActivity money = open("profile_money/128.50");
        ListView list = awaitRows(money, 4);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) money.findViewById(R.id.money_detail_refresh);
        // The spinner is set by hand and the listener is called directly, so only the reload path
        // is under test and no swipe gesture is simulated. The test passes only if the count
        // returns to 4 and not 8.
        refresh.setRefreshing(true);
        MoneyCoinDetailFragment fragment = (MoneyCoinDetailFragment) money.getSupportFragmentManager().getFragments().get(0);
        new unnamed.MoneyDetailRefreshListener(fragment, MoneyCoinDetailFragment.FUND_TYPE_MONEY).onRefresh();
        TestServer.await(() -> !refresh.isRefreshing());
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapLoadsAgain() throws Exception {
        // The server is stopped before the screen opens, so the first load fails. The error view
        // is taken to be the root's third child once it has a click listener.
        server.stop();
        MoneyWholeActivity money = open("profile_money/128.50");
        ViewGroup root = (ViewGroup) money.findViewById(R.id.money_detail_root);
        TestServer.await(() -> root.getChildCount() == 3 && root.getChildAt(2).hasOnClickListeners());
        View error = root.getChildAt(2);

        // A new server needs a new login, because the old session belonged to the stopped server.
        // The tap on the error view must then load the four rows again.
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        error.performClick();
        awaitRows(money, 4);
    }
}
