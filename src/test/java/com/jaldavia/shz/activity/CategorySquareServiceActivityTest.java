/*
 * Checks how a square's owner manages its services on two screens. The category screen loads a
 * page of twenty and loads the next page when its scroll listener reports an idle state; the owner
 * can remove an entry there after a confirmation. On the square's nearby tab, only the owner sees
 * each entry's manage button, which opens a popup whose first item removes the entry after a
 * confirmation. Rows are JSON objects read through the adapter, with users 10001 and 10004 signed
 * in as owner and visitor.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.kg.square.activity.MDMySquareActivity;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Navigator;

/** A square's services as its owner manages them: the category page and the square page. */
@RunWith(RobolectricTestRunner.class)
public class CategorySquareServiceActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String itemId(ListView list, int position) {
        return ((JSONObject) list.getAdapter().getItem(position)).getString("itemId");
    }

    @Test
    public void aCategoryPagesByTwentyAndTheOwnerRemovesAnEntryAfterAConfirm() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001"); // 阿光 owns 什刹海
        // With the entries already in square 1, adding 25 gives the category 27, more than one
        // page.
        server.addServices(1, 25);
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "square/1/category/1", null);
        CategorySquareServiceActivity a = Robolectric.buildActivity(CategorySquareServiceActivity.class, intent).setup().get();
        ListView list = a.listView;
        // Only the first page of 20 is loaded at first.
        TestServer.await(() -> list.getAdapter().getCount() == 20);
        assertEquals("摄影", a.titleView.getText().toString());
        // Measured and laid out tall enough to hold every row, so the list is at its end when the
        // scroll callback runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        // State 0 is SCROLL_STATE_IDLE; calling the listener directly asks for the next page,
        // bringing the total to 27.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        TestServer.await(() -> list.getAdapter().getCount() == 27);

        View row = list.getAdapter().getView(0, null, list);
        View manage = row.findViewById(R.id.square_service_manage);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        // After the confirmation removes 1001, the list reloads from its first page: 20 rows, with
        // 1001 no longer first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getCount() == 20 && !"1001".equals(itemId(list, 0)));
        // Laid out again over the new rows, then the next page brings the remaining 6, for 26 in
        // all.
        list.layout(0, 0, 1000, 100000);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        TestServer.await(() -> list.getAdapter().getCount() == 26);
    }

    private static SquareNearByFragment nearByPage(long userId, BackendServer server) throws Exception {
        AppConfig.getInstance().login(server.sessionFor(userId), String.valueOf(userId));
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "square/1", null);
        MDMySquareActivity s = Robolectric.buildActivity(MDMySquareActivity.class, intent).setup().get();
        s.tabNearBy.performClick();
        s.getSupportFragmentManager().executePendingTransactions();
        SquareNearByFragment page = (SquareNearByFragment) s.getSupportFragmentManager().findFragmentById(R.id.squareContent);
        TestServer.await(() -> page.serviceListView.getAdapter().getCount() == 3); // 1001, 1004 and the footer
        return page;
    }

    @Test
    public void onTheSquarePageOnlyTheOwnerGetsThePopupThatRemovesAnEntry() throws Exception {
        SquareNearByFragment visitor = nearByPage(10004, server);
        ListView visitorList = visitor.serviceListView;
        // For visitor 10004, a row's manage button is hidden.
        assertEquals(View.GONE, visitorList.getAdapter().getView(0, null, visitorList).findViewById(R.id.square_service_manage).getVisibility());

        SquareNearByFragment owner = nearByPage(10001, server);
        ListView list = owner.serviceListView;
        // Row 1 is 1004; the owner sees its manage button, which opens the popup.
        View manage = list.getAdapter().getView(1, null, list).findViewById(R.id.square_service_manage);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        assertTrue(owner.itemPopup.isShowing());
        ListView popup = (ListView) owner.itemPopup.getContentView();
        assertEquals("移出格子", popup.getAdapter().getItem(0));
        popup.performItemClick(popup.getAdapter().getView(0, null, popup), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("1001", itemId(list, 0)); // 1004 left the square
    }

    @Test
    public void aPageReplyAfterTheScreenWasLeftIsDropped() throws Exception {
        CategorySquareServiceActivity again = TestServer.leftThenReopened(server, "square/1/category/1", null, CategorySquareServiceActivity.class);
        // The reopened category screen must still fill its list.
        TestServer.await(() -> again.listView.getAdapter().getCount() > 0);
    }
}
