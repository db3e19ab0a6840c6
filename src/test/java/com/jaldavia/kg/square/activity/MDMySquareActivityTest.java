/*
 * Drives the square screen against a fresh local backend for each test. Each test opens a service
 * detail screen by route, taps its square block and builds the activity that the tap started,
 * reusing that intent. The fragment in the squareContent container is then polled with
 * TestServer.await until its list has loaded. The tests then check the star header and rows, the
 * nearby shop block, the nearby tab's service list and the signed-in user's own rank.
 */
package com.jaldavia.kg.square.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.jaldavia.shz.activity.fragment.StarFragment;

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
import unnamed.Star;

@RunWith(RobolectricTestRunner.class)
public class MDMySquareActivityTest {

    /**
     * Started before and stopped after every test, so each test's requests reach a backend of its
     * own.
     */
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
     * Builds the screen the way a user reaches it and fails at once if the square block starts any
     * other activity; the square activity is built from that same started intent, so the extras
     * the detail screen put on it carry over.
     */
    static MDMySquareActivity fromServiceDetail(String itemId) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "services/" + itemId, null);
        ServiceDetailWithFragmentActivity detail = Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class, intent).setup().get();
        // The click listener is attached only after the detail screen has loaded; clicking earlier
        // would start nothing, and the next intent would be null.
        TestServer.await(() -> detail.findViewById(R.id.detail_square_group).hasOnClickListeners());
        detail.findViewById(R.id.detail_square_group).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MDMySquareActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MDMySquareActivity.class, next).setup().get();
    }

    /**
     * Looked up by container id on every call rather than kept, because switching tabs puts a
     * different fragment into the same container.
     */
    static StarFragment starPage(MDMySquareActivity a) {
        return (StarFragment) a.getSupportFragmentManager().findFragmentById(R.id.squareContent);
    }

    @Test
    public void theSquareBlockOpensTheSquareWithItsExperts() throws Exception {
        MDMySquareActivity a = fromServiceDetail("1001");
        // The backend returns two stars for this square; the adapter adds a header row at position
        // 0, so the star rows are 1 and 2 and the count is 3.
        TestServer.await(() -> starPage(a).stars.size() == 2);
        StarFragment page = starPage(a);
        assertEquals("1", page.geziId);
        assertEquals("什刹海达人榜", page.starTitleView.getText().toString());
        ListView list = page.starListView;
        assertEquals(3, list.getAdapter().getCount()); // header and two stars
        assertEquals("阿光", ((Star) list.getAdapter().getItem(1)).getUserNick());
        assertEquals("Mia", ((Star) list.getAdapter().getItem(2)).getUserNick());
    }

    @Test
    public void theShopsNearTheUserShowWithTheirCount() throws Exception {
        // The location string is stored before the screen opens, so it is already there when the
        // star page asks the backend for nearby shops.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("amap_location", "39.9050,116.4100").commit();
        MDMySquareActivity a = fromServiceDetail("5002");
        TestServer.await(() -> starPage(a).stars.size() == 2);
        StarFragment page = starPage(a);
        assertEquals("1 家店铺", page.storeCountView.getText().toString());
        // The shop list sits inside the adapter's header row, so row 0 is inflated by hand through
        // getView to reach its nested shopListView.
        ListView shops = page.starListView.getAdapter().getView(0, null, page.starListView).findViewById(R.id.shopListView);
        assertEquals("光影工作室", ((unnamed.Shop) shops.getAdapter().getItem(0)).getName());
    }

    @Test
    public void theNearByTabListsTheSquaresServicesAndARowOpensOne() throws Exception {
        MDMySquareActivity a = fromServiceDetail("1001");
        a.tabNearBy.performClick();
        // The tab click only queues the fragment swap; without executing it now, findFragmentById
        // would still return the star page.
        a.getSupportFragmentManager().executePendingTransactions();
        SquareNearByFragment page = (SquareNearByFragment) a.getSupportFragmentManager().findFragmentById(R.id.squareContent);
        ListView list = page.serviceListView;
        TestServer.await(() -> list.getAdapter().getCount() == 3); // two services of the first category, footer
        assertEquals("1004", ((JSONObject) list.getAdapter().getItem(1)).getString("itemId"));
        // The category list has never been laid out in this test, so it has no child views yet;
        // measuring and laying it out at 1000 by 100 px creates rows, so getChildAt(1) returns the
        // second category.
        page.categoryListView.measure(0, 0);
        page.categoryListView.layout(0, 0, 1000, 100);
        page.categoryListView.getChildAt(1).performClick(); // second category: 5002 alone
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the only service left after the category switch; clicking it starts the detail
        // screen for that service.
        list.getAdapter().getView(0, null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", ((JSONObject) list.getAdapter().getItem(0)).getString("itemId"));
    }

    @Test
    public void theSignedInExpertsOwnRowShowsTheirRank() throws Exception {
        // The session comes from the backend's own sessionFor, so the server accepts it and the
        // star page can mark user 10001's row.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        MDMySquareActivity a = fromServiceDetail("1001");
        TestServer.await(() -> starPage(a).stars.size() == 2);
        ListView list = starPage(a).starListView;
        // Position 1 is the first star row, after the header.
        TextView ranking = list.getAdapter().getView(1, null, list).findViewById(R.id.ranking);
        assertEquals("1名", ranking.getText().toString());
    }
}
