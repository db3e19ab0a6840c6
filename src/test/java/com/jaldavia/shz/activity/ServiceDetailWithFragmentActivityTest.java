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
import com.jaldavia.shz.activity.fragment.CommonTimeLineFragment;
import com.jaldavia.shz.activity.fragment.MsgBoardListFragment;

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
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "services/" + id, null);
        return Robolectric.buildActivity(ServiceDetailWithFragmentActivity.class, intent).setup().get();
    }

    static String text(ServiceDetailWithFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceFromTheServer() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> text(a, R.id.detail_service_desc).length() > 0);
        assertEquals("我能人像摄影师", text(a, R.id.detail_service_title));
        assertEquals("街头人像写真，两小时精修十张", text(a, R.id.detail_service_desc));
        assertEquals("399元", text(a, R.id.detail_price));
        assertEquals("阿光", text(a, R.id.detail_user_nick));
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_detail_footer).getVisibility());
    }

    @Test
    public void anUnknownIdShowsTheServerMessage() throws Exception {
        ServiceDetailWithFragmentActivity a = open("9999");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        assertEquals("服务不存在", a.errorServerText.getText().toString());
        assertEquals(0, text(a, R.id.detail_service_desc).length());
    }

    @Test
    public void aServerDownShowsTheErrorAndRetryLoads() throws Exception {
        server.stop();
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.errorServerView != null && a.errorServerView.getVisibility() == View.VISIBLE);
        server = TestServer.start();
        a.errorServerView.performClick();
        TestServer.await(() -> "阿光".equals(text(a, R.id.detail_user_nick)));
    }

    static android.support.v4.app.Fragment shownTab(ServiceDetailWithFragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    static ListView tabList(ServiceDetailWithFragmentActivity a) {
        return (ListView) findList(shownTab(a).getView());
    }

    private static View findList(View v) {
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
        tabs.performItemClick(tabs.getAdapter().getView(index, null, tabs), index, index);
    }

    @Test
    public void theTabsSwitchAndLoadTheirLists() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> shownTab(a) instanceof CommentListFragment
                && CommentListFragment.getCommentList((CommentListFragment) shownTab(a)).size() == 1);
        assertEquals(1, tabList(a).getAdapter().getCount());

        selectTab(a, 1);
        TestServer.await(() -> shownTab(a) instanceof CommonTimeLineFragment && tabList(a).getAdapter().getCount() == 1);
        assertEquals("阿光：今天在什刹海拍了一组街头人像", tabList(a).getAdapter().getItem(0));

        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof MsgBoardListFragment && tabList(a).getAdapter().getCount() == 1);
        TextView post = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        assertEquals("周末可以约吗？", post.getText().toString());
    }

    @Test
    public void aRatingsReplyAfterTheTabWasLeftDoesNotCrash() throws Exception {
        ServiceDetailWithFragmentActivity a = open("2003");
        TestServer.await(() -> shownTab(a) instanceof CommentListFragment);
        CommentListFragment ratings = (CommentListFragment) shownTab(a);
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof MsgBoardListFragment);
        new unnamed.CommentListCallback2(ratings).onSuccess(new java.util.ArrayList<>());
        new unnamed.CommentListCallback2(ratings).onError(new unnamed.ApiException(100001, "offline"));
        assertFalse(ratings.isAdded());
    }

    @Test
    public void likeSignedOutGoesToSignInAndComesBack() throws Exception {
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.like_ll).performClick();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("services/1001", signIn.getStringExtra("action"));
    }

    @Test
    public void likeSignedInTogglesOnServerAndScreen() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.like_ll).performClick();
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
        TestServer.await(() -> shownTab(a) instanceof CommentListFragment);
        selectTab(a, 2);
        TestServer.await(() -> shownTab(a) instanceof MsgBoardListFragment && tabList(a).getAdapter().getCount() == 1);

        a.findViewById(R.id.pl_ll).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_comment_input_group).getVisibility());
        ((TextView) a.findViewById(R.id.comment_input_text)).setText("下周六下午有空吗");
        a.findViewById(R.id.comment_input_commit).performClick();
        TestServer.await(() -> tabList(a).getAdapter().getCount() == 2);
        TextView post = tabList(a).getAdapter().getView(0, null, tabList(a)).findViewById(R.id.detail_comment_pj_buy_content);
        assertEquals("下周六下午有空吗", post.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.service_detail_footer).getVisibility());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ServiceDetailWithFragmentActivity a = open("1001");
        TestServer.await(() -> a.findViewById(R.id.service_detail_footer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.pl_ll).performClick();
        a.findViewById(R.id.comment_input_commit).performClick();
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
