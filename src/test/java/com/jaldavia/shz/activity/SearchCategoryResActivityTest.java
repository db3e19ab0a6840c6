/*
 * Tests the all-categories screen and the in-scene search screen it opens, against a local backend
 * started per test. openScene builds the search screen straight from a scene id and title. results
 * finds the result list, which may be null until a search has run. The tests cover picking a
 * category, a blank search that fills services and sellers, a keyword from another scene that
 * finds nothing, and a reply that arrives after the screen was destroyed.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.SearchServiceResultFragment;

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

/** All categories and the search inside one scene that a category opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoryResActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    static SearchCategoryResActivity openScene(long sceneId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCategoryResActivity.class)
                .putExtra("sceneId", sceneId).putExtra("sceneTitle", title);
        // setup runs create through resume, so the hint and input are ready on return.
        return Robolectric.buildActivity(SearchCategoryResActivity.class, intent).setup().get();
    }

    static ListView results(SearchCategoryResActivity a) {
        // May be null before the first search, which is why the waits test for null before the
        // adapter.
        return a.findViewById(R.id.search_list);
    }

    @Test
    public void allCategoriesShowScenesAndAPickOpensItsServices() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "all_category", null);
        AllCategoryActivity a = Robolectric.buildActivity(AllCategoryActivity.class, intent).setup().get();
        // All five scenes must load before the second one is picked.
        TestServer.await(() -> a.sceneListView.getAdapter() != null && a.sceneListView.getAdapter().getCount() == 5);
        // Picking scene index 1 fills the category list, whose first entry opens scene id 2, as
        // the started intent shows.
        a.sceneListView.performItemClick(a.sceneListView.getAdapter().getView(1, null, a.sceneListView), 1, 1);
        View cate = a.cateListView.getAdapter().getView(0, null, a.cateListView);
        assertEquals("化妆造型", ((TextView) cate).getText().toString());
        cate.performClick();
        // Read from the application's shadow, since the category row starts the activity.
        Intent scene = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchCategoryResActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals(2L, scene.getLongExtra("sceneId", 0));
        assertEquals("化妆造型", scene.getStringExtra("sceneTitle"));
    }

    @Test
    public void aBlankSearchFindsTheScenesServicesAndTheirSellers() throws Exception {
        SearchCategoryResActivity a = openScene(1, "摄影");
        assertEquals("在\"摄影\"里搜索", a.searchHint.getText().toString());
        // An empty input searches the whole scene: four services, three sellers, and the scene
        // title stored as search history.
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> results(a) != null && results(a).getAdapter() != null);
        assertEquals(4, results(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.famousPepole.getVisibility());
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.searchRecyclerView)).getAdapter().getItemCount());
        assertEquals("摄影", AppConfig.getInstance().getString("search_history_kw"));

        // Drains queued main-thread work before the load-more tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.search_famous_load_more).performClick();
        // Loading more sellers shows a user list of three.
        TestServer.await(() -> {
            RecyclerView users = a.findViewById(R.id.search_user_list);
            return users != null && users.getAdapter() != null && users.getAdapter().getItemCount() == 3;
        });
    }

    @Test
    public void aKeywordOfAnotherSceneFindsNothingHere() throws Exception {
        SearchCategoryResActivity a = openScene(2, "化妆造型");
        a.searchInput.setText("婚礼");
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> results(a) != null && results(a).getAdapter() != null);
        // The keyword belongs to another scene, so the list is empty and its empty view shows.
        assertEquals(0, results(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_list_empty).getVisibility());
    }

    @Test
    public void aReplyAfterTheSearchWasLeftDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<SearchCategoryResActivity> controller = Robolectric.buildActivity(
                SearchCategoryResActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchCategoryResActivity.class)
                        .putExtra("sceneId", 1L).putExtra("sceneTitle", "摄影")).setup();
        // The results fragment is kept before its host is destroyed, so a search can still be
        // started on it afterwards.
        SearchServiceResultFragment results = (SearchServiceResultFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Destroying the host and draining the main thread leaves nothing queued when the search
        // starts.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bundle args = new Bundle();
        args.putString("keyword", "摄影");
        args.putLong("sceneId", 1L);
        // Searches scene 1 from the detached fragment; its reply is handled on the main thread
        // after the host is gone.
        results.search(null, args);
        // the server's reply is the one thing that comes to the main thread now
        for (long end = System.currentTimeMillis() + 10000; shadowOf(android.os.Looper.getMainLooper()).isIdle(); Thread.sleep(20)) {
            assertTrue("no reply", System.currentTimeMillis() < end);
        }
        // Running the queued reply is the check: the test fails only if handling it throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
