/*
 * Checks a post's detail screen, reached from a user's page, and the discover feed of works, all
 * against a local backend. openFromUserPage goes from the profile page to its posts fragment, taps
 * the first post and builds the detail screen from the recorded intent. Whether a user is signed
 * in decides what a like does: it toggles the count, or it goes to sign-in. The discover test
 * hosts the fragment in a bare FragmentActivity and drives paging with a hand-made layout and a
 * scroll-listener call.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.DiscoverFragment;
import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;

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
import unnamed.DiscoverScrollListener;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A user's page shows their posts; a tapped post opens its detail. */
    static DynamicDetailActivity openFromUserPage(String userId) throws Exception {
        ProfileActivity page = ProfileActivityTest.open(userId);
        // The posts fragment sits in the page's profileDynamicContainer, and its items load from
        // the backend before row 0 can be tapped.
        ProfileDynamicFragment posts = (ProfileDynamicFragment) page.getSupportFragmentManager().findFragmentById(R.id.profileDynamicContainer);
        TestServer.await(() -> !ProfileDynamicFragment.getItems(posts).isEmpty());
        // The click only records the intent, which is then checked to name the detail screen
        // before the screen is built from it.
        posts.dynamicListView.getAdapter().getView(0, null, posts.dynamicListView).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aPostFromTheUsersPageIsLikedUnlikedAndCommented() throws Exception {
        server.addFeed(10001, "1001", "新到的镜头[赞]", 0, "img/seed-f1");
        // User 10002 signs in to view a post by 10001.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        DynamicDetailActivity a = openFromUserPage("10001");
        TestServer.await(() -> a.feed != null);
        assertEquals("新到的镜头[赞]", a.contentText.getText().toString());
        // The like button's text carries the count. One click makes it 1 and selects the button,
        // and a second click returns it to 0.
        assertEquals("赞 0", a.supportButton.getText().toString());

        a.supportButton.performClick();
        TestServer.await(() -> "赞 1".equals(a.supportButton.getText().toString()));
        assertTrue(a.supportButton.isSelected());
        a.supportButton.performClick();
        TestServer.await(() -> "赞 0".equals(a.supportButton.getText().toString()));

        // A comment of spaces only is refused with a toast before any request. A real comment
        // clears the input and adds one row with the signed-in user's nick.
        a.commentInput.setText("  ");
        a.sendButton.performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        a.commentInput.setText("什么时候约拍");
        a.sendButton.performClick();
        TestServer.await(() -> a.comments.size() == 1);
        assertEquals("", a.commentInput.getText().toString());
        View row = a.commentAdapter.getView(0, null, a.commentList);
        assertEquals("小雨", ((android.widget.TextView) row.findViewById(R.id.commentNick)).getText().toString());
        assertEquals("什么时候约拍", ((android.widget.TextView) row.findViewById(R.id.commentContent)).getText().toString());
    }

    @Test
    public void signedOutALikeGoesToSignInFirst() throws Exception {
        AppConfig.getInstance().logout();
        DynamicDetailActivity a = openFromUserPage("10001");
        TestServer.await(() -> a.feed != null);
        a.supportButton.performClick();
        // Signed out, the like click starts sign-in with an "action" extra naming this post's
        // detail route, to return to afterwards.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dynamicDetail/" + a.feedId, next.getStringExtra("action"));
    }

    @Test
    public void theDiscoverFeedPagesByTwentyAndACardOpensItsWork() throws Exception {
        // Twenty-five works, alternating between the two users. The first page holds 20 of them.
        for (int i = 0; i < 25; i++) {
            server.addOpus(i % 2 == 0 ? 10001 : 10002, "作品" + i, "img/seed-d" + i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        DiscoverFragment discover = new DiscoverFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        TestServer.await(() -> DiscoverFragment.getOpusList(discover).size() == 20);

        // Measuring and laying out the list at 480 by 800 with row 20 selected gives it visible
        // positions for the listener to read. The listener is then called with the idle scroll
        // state, which loads the remaining 5.
        discover.discoverList.setSelection(20);
        discover.discoverList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        discover.discoverList.layout(0, 0, 480, 800);
        new DiscoverScrollListener(discover).onScrollStateChanged(discover.discoverList, 0);
        TestServer.await(() -> DiscoverFragment.getOpusList(discover).size() == 25);
        // Works come in strictly descending numeric id order across both pages.
        for (int i = 1; i < 25; i++) {
            assertTrue(Integer.parseInt(DiscoverFragment.getOpusList(discover).get(i - 1).getOpusId())
                    > Integer.parseInt(DiscoverFragment.getOpusList(discover).get(i).getOpusId()));
        }

        View card = DiscoverFragment.getOpusAdapter(discover).getView(0, null, discover.discoverList);
        // Tapping the first card starts the work's detail screen with that work's id in the "id"
        // extra.
        discover.discoverList.performItemClick(card, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpusShowDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DiscoverFragment.getOpusList(discover).get(0).getOpusId(), next.getStringExtra("id"));
    }
}
