/*
 * Checks the user page's data and ratings tabs against a backend that is started for each test. On
 * the data tab it covers the fields, the follow toggle, the sign-in redirect when signed out, and
 * the own-user entries; on the ratings tab it covers the list and the empty message. Each test
 * signs in as the user it needs, or stays signed out. dataTab() is shared with
 * ProfileDataActivityTest, which uses it to wait for a loaded data tab before clicking anything.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.ProfileCommentFragment;
import com.jaldavia.shz.activity.fragment.ProfileDataFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;

/** The user page's data and ratings tabs, and following the user from the data tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTabsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Nothing is signed in here; the tests that need a session log in themselves.
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits for the tab container to hold the data fragment, and then for its city text to be
     * filled. The filled city is taken as the sign that the user's data has arrived, so callers
     * receive a tab that is ready to read.
     */
    static ProfileDataFragment dataTab(ProfileActivity a) throws Exception {
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent) instanceof ProfileDataFragment);
        ProfileDataFragment tab = (ProfileDataFragment) a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent);
        TestServer.await(() -> tab.city.getText().length() > 0);
        return tab;
    }

    @Test
    public void theTabsShowTheUserFromTheServerAndTheDataTabFollowsAndUnfollows() throws Exception {
        // Signed in as 10002 while viewing 10001, so this is someone else's page: the own entries
        // are hidden and the follow button is shown.
        AppConfig.getInstance().login(server.sessionFor(10002), "10002");
        ProfileActivity a = ProfileActivityTest.open("10001");
        ProfileDataFragment data = dataTab(a);
        assertEquals("男", data.gender.getText().toString());
        assertEquals("北京", data.city.getText().toString());
        assertEquals("街头人像，十年快门", data.introduce.getText().toString());
        assertEquals(View.GONE, data.ownEntries.getVisibility());
        assertEquals("关注", data.follow.getText().toString());

        data.follow.performClick();
        // Both the follow request and the label change are asynchronous, so the test waits first
        // on the server relation and then on the button text.
        TestServer.await(() -> server.follows(10002, 10001));
        TestServer.await(() -> "已关注".equals(data.follow.getText().toString()));
        data.follow.performClick();
        TestServer.await(() -> "关注".equals(data.follow.getText().toString()));
        // After unfollowing, the relation is gone from the server as well.
        assertFalse(server.follows(10002, 10001));

        a.tabComment.performClick();
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent) instanceof ProfileCommentFragment);
        ProfileCommentFragment ratings = (ProfileCommentFragment) a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent);
        // The adapter is attached only after the ratings load, so the wait checks for both the
        // adapter and a non-zero count.
        TestServer.await(() -> ratings.listView.getAdapter() != null && ratings.listView.getAdapter().getCount() > 0);
        assertTrue(a.tabComment.isSelected());
        assertEquals(1, ratings.listView.getAdapter().getCount());
        View row = ratings.listView.getAdapter().getView(0, null, ratings.listView);
        assertEquals("拍得很自然，修图也快", ((TextView) row.findViewById(R.id.detail_comment_pj_buy_content)).getText().toString());
        // The load-more view stays hidden for this single rating.
        assertEquals(View.GONE, ratings.moreView.getVisibility());
    }

    @Test
    public void aUserWithoutRatingsSaysSo() throws Exception {
        // User 10004 is a user the backend has no ratings for, which should produce the empty
        // status text.
        ProfileActivity a = ProfileActivityTest.open("10004");
        a.tabComment.performClick();
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent) instanceof ProfileCommentFragment);
        ProfileCommentFragment ratings = (ProfileCommentFragment) a.getSupportFragmentManager().findFragmentById(R.id.profileTabContent);
        TestServer.await(() -> ratings.statusView.getVisibility() == View.VISIBLE);
        assertEquals("还没有评价", ratings.statusView.getText().toString());
    }

    @Test
    public void followingSignedOutAsksToSignInFirstAndComesBack() throws Exception {
        ProfileActivity a = ProfileActivityTest.open("10001");
        ProfileDataFragment data = dataTab(a);
        data.follow.performClick();
        // The start is read from the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // The action extra carries the route to return to after sign-in, which is this user's
        // page.
        assertEquals("profile/10001", next.getStringExtra("action"));
    }

    @Test
    public void theOwnDataTabLeadsToTheOwnDataAndTheFavouritesInsteadOfFollowing() throws Exception {
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        ProfileActivity a = ProfileActivityTest.open("10001");
        ProfileDataFragment data = dataTab(a);
        // On one's own page the follow button is gone, and the edit and favourites entries take
        // its place, each opening its own screen.
        assertEquals(View.GONE, data.follow.getVisibility());
        assertEquals(View.VISIBLE, data.ownEntries.getVisibility());
        a.findViewById(R.id.profileDataEdit).performClick();
        assertEquals(ProfileDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.profileDataFavorite).performClick();
        assertEquals(FavoritePersonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
