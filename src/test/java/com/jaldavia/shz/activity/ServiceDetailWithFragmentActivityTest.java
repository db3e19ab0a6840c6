/*
 * Robolectric tests for ServiceDetailWithFragmentActivity, opened by the route "services/<id>".
 * Each test starts its own BackendServer and stops it in @After. Below the details, three tabs
 * chosen from a GridView share one fragment container: ratings, posts and the message board. The
 * helpers shownTab, tabList and selectTab find and drive that container, and
 * ServiceDetailPostsTest uses them as well. Other tests cover the error views, liking, posting
 * messages, the sku row and the share menu.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.CommentListFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailCommentFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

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
public class ServiceDetailWithFragmentActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static ServiceDetailWithFragmentActivity open(String id) {
        // The route is "services/", unlike the "detail/" route of the older detail screen.
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "services/" + id, null);
        // Builds and resumes the activity, which starts loading the service at once.
        return Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class, intent).setup().get();
    }

    static String text(ServiceDetailWithFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceFromTheServer() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        // A non-empty description is the sign that the service has loaded.
        TestServer.await(() -> text(a, R.id.detail_service_desc).length() > 0);
        assertEquals("我能人像摄影师", text(a, R.id.detail_service_title));
        assertEquals("街头人像写真，两小时精修十张", text(a, R.id.detail_service_desc));
        // The price is shown with "元" appended: 399 becomes "399元".
        assertEquals("399元", text(a, R.id.detail_price));
        assertEquals("阿光", text(a, R.id.detail_user_nick));
        // The footer holds the like and message buttons, and the like tests wait for it to become
        // visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_detail_footer).getVisibility());
    }

    @Test
    public void anUnknownIdShowsTheServerMessage() throws Exception {
        ServiceDetailWithFragmentActivity a = open("9999");
        // An unknown id makes the server reply with an error message, which fills the server error
        // view; no content is shown.
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("服务不存在", a.errorServerText.getText().toString());
        assertEquals(0, text(a, R.id.detail_service_desc).length());
    }

    @Test
    public void aServerDownShowsTheErrorAndRetryLoads() throws Exception {
        server.stop();
        ServiceDetailWithFragmentActivity a = open("1001");
        // On this screen an unreachable server shows the server error view, and that view is the
        // one tapped to retry.
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        // A new server is started, and the field is reassigned so @After stops the one that is
        // running.
        server = TestServer.start();
        a.errorServerView.performClick();
        TestServer.await(() -> "阿光".equals(text(a, R.id.detail_user_nick)));
    }

    static android.support.v4.app.Fragment shownTab(ServiceDetailWithFragmentActivity a) {
        // The selected tab's fragment is whichever one R.id.fragmentView holds; the result is null
        // before any tab is attached.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    static ListView tabList(ServiceDetailWithFragmentActivity a) {
        // Casting null is allowed, so the result is null when the fragment's views have no
        // ListView yet.
        return (ListView) findList(shownTab(a).getView());
    }

    /** The ratings tab once its first rating list is in: its tabs loaded from the server. */
    static boolean ratingsShown(ServiceDetailWithFragmentActivity a) {
        // The ratings fragment holds nested rating tabs, and its ListView appears only once those
        // tabs have loaded, so a null check is part of the test.
        return shownTab(a) instanceof ServiceDetailCommentFragment && tabList(a) != null;
    }

    static TextView text(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    private static View findList(View v) {
        // A depth-first search that returns the first ListView in child order, or null if there is
        // none.
        if (v instanceof ListView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void selectTab(ServiceDetailWithFragmentActivity a, int index) {
        GridView tabs = a.findViewById(R.id.navTabView);
        // The tab view is rendered fresh, and its position is passed as the item id as well.
        tabs.performItemClick(tabs.getAdapter().getView(index, null, tabs), index, index);
    }

    @Test
    public void theTabsShowTheRatingsByTabThePostsAndTheMessages() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        // The ratings tab is shown first, without any tab being selected.
        TestServer.await(() -> ratingsShown(a) && tabList(a).getAdapter().getCount() == 1);
        // The sliding tab's first child is the strip that holds one view per rating tab, four in
        // all.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.orderSlidingTab)).getChildAt(0);
        assertEquals(4, strip.getChildCount());
        assertEquals("全部", text(strip.getChildAt(0), R.id.orderTabName).getText().toString());
        // The second rating tab shows a count of 1, matching the one rating row; the fourth shows
        // 0.
        assertEquals("1", text(strip.getChildAt(1), R.id.orderCount).getText().toString());
        assertEquals("0", text(strip.getChildAt(3), R.id.orderCount).getText().toString());

        selectTab(a, 1);
        // Tab 1 is the posts tab and tab 2 is the message board.
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailDynamicFragment && tabList(a).getAdapter().getCount() == 1);
        View post = tabList(a).getAdapter().getView(0, null, tabList(a));
        assertEquals("阿光", text(post, R.id.feedNick).getText().toString());
        assertEquals("今天在什刹海拍了一组街头人像", text(post, R.id.feedContent).getText().toString());

        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment && tabList(a).getAdapter().getCount() == 2);
        TextView message = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        assertEquals("周末可以约吗？", message.getText().toString());
    }

    @Test
    public void aRatingsReplyAfterTheTabWasLeftDoesNotCrash() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> ratingsShown(a));
        // The ratings fragment is found in the fragment manager, not in the container, because
        // switching tabs replaces it there.
        CommentListFragment ratings = (CommentListFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentListFragment).findFirst().get();
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment);
        // Calls the ratings list callbacks directly after the tab was left, as a load that
        // finishes late would; both must return without throwing.
        new unnamed.CommentListFragmentCallback(ratings).onSuccess(new java.util.ArrayList<>());
        new unnamed.CommentListFragmentCallback(ratings).onError(new unnamed.ApiException(100001, "offline"));

        selectTab(a, 0);
        // Going back to tab 0 reloads the ratings and shows the single row again.
        TestServer.await(() -> ratingsShown(a) && tabList(a).getAdapter().getCount() == 1);
    }

    @Test
    public void likeSignedOutGoesToSignInAndComesBack() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.like_ll).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Sign-in receives this screen's route so it can reopen the service afterwards.
        assertEquals("services/1001", signIn.getStringExtra("action"));
    }

    @Test
    public void likeSignedInTogglesOnServerAndScreen() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.like_ll).performClick();
        // The like button's label changes from "收藏" to "已收藏" and back, and the server's record is
        // checked after each tap.
        TestServer.await(() -> "已收藏".equals(text(a, R.id.isLike)));
        assertTrue(server.likes(10002, "1001"));

        a.findViewById(R.id.like_ll).performClick();
        TestServer.await(() -> "收藏".equals(text(a, R.id.isLike)));
        assertFalse(server.likes(10002, "1001"));
    }

    @Test
    public void aPostedMessageShowsOnTheBoard() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> ratingsShown(a));
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment && tabList(a).getAdapter().getCount() == 2);

        a.findViewById(R.id.pl_ll).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_comment_input_group).getVisibility());
        ((TextView) a.findViewById(R.id.comment_input_text)).setText("下周六下午有空吗");
        a.findViewById(R.id.comment_input_commit).performClick();
        // Three rows means the two existing messages plus the new one, which is listed first.
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 3);
        TextView post = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        assertEquals("下周六下午有空吗", post.getText().toString());
        // The footer is visible again once the input bar has been used.
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_detail_footer).getVisibility());
    }

    @Test
    public void aMessagePostedAfterScrollingToTheBoardsEndShows() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> ratingsShown(a));
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof ServiceDetailBbsFragment && tabList(a).getAdapter().getCount() == 2);
        // scrolled to the end of a board that has no more pages
        ((ServiceDetailBbsFragment) shownTab(a)).loadComments(false);

        a.findViewById(R.id.pl_ll).performClick();
        ((TextView) a.findViewById(R.id.comment_input_text)).setText("几点开始");
        a.findViewById(R.id.comment_input_commit).performClick();
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 3);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.pl_ll).performClick();
        a.findViewById(R.id.comment_input_commit).performClick();
        // An empty message triggers the toast "请输入内容" and is not sent.
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSkuRowOpensTheOrderFormAndTheMenuOpensSearch() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> text(a, R.id.detail_service_desc).length() > 0);
        a.findViewById(R.id.detail_sku_group).performClick();
        // shadowOf(a) reads the starts made from this activity, not from the application.
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order form receives the item id as a string.
        assertEquals("1001", order.getStringExtra("itemId"));

        a.findViewById(R.id.action_bar_button_right).performClick();
        // Item 1 of the share menu opens search; a null view is passed because only the position
        // matters.
        ServiceDetailWithFragmentActivity.getShareMenu(a).getListView().performItemClick(null, 1, 1);
        assertEquals(SearchResActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
