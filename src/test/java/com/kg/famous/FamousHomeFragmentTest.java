/*
 * Robolectric tests drive the famous-people home list, the full organisation list, one scene's
 * paged people page and the apply-to-join button against a local backend. Each test gets a fresh
 * server and starts signed out. shown() hosts the fragment and waits for its first load. next()
 * pops started intents one at a time, so each call consumes the navigation that the step before it
 * caused. scrollToEnd makes a list report that it has stopped at its last row, which is what asks
 * the screen for its next page.
 */
package com.kg.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.SignInActivity;
import com.kg.famous.activity.FamousOrgListActivity;
import com.kg.famous.view.FamousDetailsActivity;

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
import unnamed.FamousScene;
import unnamed.FamousUser;

/**
 * Famous people. No screen of the program hosts FamousHomeFragment, so a bare activity shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousHomeFragmentTest {

    /**
     * A fresh backend for each test, created in start and shut down in stop, so no seeded rows or
     * join requests carry over between tests.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        // Every test starts signed out; the apply test depends on this, because its first tap must
        // lead to sign-in.
        AppConfig.getInstance().logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static View shown() throws Exception {
        // setup() takes the bare activity through create, start and resume, so its fragment
        // manager can commit right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FamousHomeFragment fragment = new FamousHomeFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line is already
        // non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_view_famous_home);
        // The list fills asynchronously, and await polls until the condition holds, so reads made
        // after this see the loaded rows.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // head, 2 scenes, footer
        return fragment.getView();
    }

    private static Intent next() {
        // getNextStartedActivity removes the intent it returns from the queue, so successive calls
        // yield successive starts, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays the list out tall enough for all rows and stops scrolling at its end. */
    private static void scrollToEnd(ListView list) {
        // An exact 1000 by 100000 measure gives every row room to lay out, so the list's last
        // visible position is its last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        // Zero is OnScrollListener.SCROLL_STATE_IDLE; calling the registered listener directly
        // stands in for a real fling that ends at the bottom.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
    }

    @Test
    public void scenesPeopleAndOrganisationsThenAllOrganisationsAndOneScenesPeoplePaged() throws Exception {
        // Extra scenes and users are seeded so that both the full organisation list and the people
        // page run past their first page.
        server.addFamousScenes("2", 25);
        server.addFamousUsers("201", 44);
        View page = shown();
        ListView list = page.findViewById(R.id.list_view_famous_home);
        // Row 0 is the head row, so the first scene is at position 1.
        assertEquals("摄影名家", ((FamousScene) list.getAdapter().getItem(1)).getSceneName());
        GridView people = page.findViewById(R.id.grid_view_famous_people);
        // The people grid loads on its own after the list, so its adapter is awaited separately.
        TestServer.await(() -> people.getAdapter() != null);
        assertEquals("阿光", ((FamousUser) people.getAdapter().getItem(0)).getUserName());
        assertEquals("名家推荐", ((TextView) page.findViewById(R.id.tv_famous_people_name)).getText().toString());
        ListView orgs = page.findViewById(R.id.list_view_famous_org);
        // The home screen shows only the first three organisations; the link below leads to the
        // rest.
        assertEquals(3, orgs.getAdapter().getCount()); // the first three organisations

        page.findViewById(R.id.tv_show_all_famous_org).performClick();
        Intent all = next();
        assertEquals(FamousOrgListActivity.class.getName(), all.getComponent().getClassName());
        FamousOrgListActivity orgList = Robolectric.buildActivity(FamousOrgListActivity.class, all).setup().get();
        ListView allOrgs = orgList.findViewById(R.id.list_view_famous_org);
        // A first page of 20 organisations plus the loading footer.
        TestServer.await(() -> allOrgs.getAdapter() != null && allOrgs.getAdapter().getCount() == 21); // 20 and the footer
        scrollToEnd(allOrgs);
        // The count is awaited rather than asserted because the next page comes in asynchronously
        // after the scroll stops.
        TestServer.await(() -> allOrgs.getAdapter().getCount() == 27);

        // The first organisation's intent carries typeId "2", which is the scene kind that the
        // details page accepts.
        allOrgs.performItemClick(null, 0, 0);
        Intent scene = next();
        assertEquals("2", scene.getStringExtra("typeId"));
        FamousDetailsActivity details = Robolectric.buildActivity(FamousDetailsActivity.class, scene).setup().get();
        ListView users = details.findViewById(R.id.list_view_famous_details);
        // The first page holds 30 people plus the footer.
        TestServer.await(() -> users.getAdapter() != null && users.getAdapter().getCount() == 31); // 30 and the footer
        assertEquals(View.VISIBLE, details.findViewById(R.id.famous_details_head_org_group).getVisibility());
        // The header shows 45 while only 30 are loaded, so the count comes from the server's total
        // and not from the loaded rows.
        assertEquals("45位名家", ((TextView) details.findViewById(R.id.tv_famous_details_head_userNum)).getText().toString());
        scrollToEnd(users);
        TestServer.await(() -> users.getAdapter().getCount() == 45); // all loaded: the footer is gone
        // Position 44 is the last person once the footer has been removed; its start carries that
        // person's id.
        users.performItemClick(null, 44, 44);
        assertEquals("10001", next().getStringExtra("id"));
    }

    @Test
    public void applyingToJoinNeedsASignInAndTheServerTakesItOnce() throws Exception {
        // Signed out here because start() logged out.
        View page = shown();
        View apply = page.findViewById(R.id.applyJoinContainer);
        apply.performClick();
        // While signed out, tapping opens sign-in instead of sending a request.
        assertEquals(SignInActivity.class.getName(), next().getComponent().getClassName());

        // The next tap sends a request for user 10003 under that user's session.
        AppConfig.getInstance().login(server.sessionFor(10003), "10003");
        apply.performClick();
        TestServer.await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The same user tapping again gets a different toast, so the server remembers the first
        // request.
        apply.performClick();
        TestServer.await(() -> "你已经申请过了，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

        // User 10001 gets a third answer, the one for someone already listed as famous.
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
        apply.performClick();
        TestServer.await(() -> "你已经是名家了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSceneOfAnotherKindIsNoPage() throws Exception {
        // typeId "1" is a kind other than the "2" used above; the details page finishes at once
        // and shows a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamousDetailsActivity.class);
        intent.putExtra("typeId", "1");
        intent.putExtra("sceneId", "101");
        FamousDetailsActivity details = Robolectric.buildActivity(FamousDetailsActivity.class, intent).setup().get();
        assertTrue(details.isFinishing());
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
    }
}
