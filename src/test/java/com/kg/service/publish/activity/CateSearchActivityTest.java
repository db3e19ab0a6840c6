/*
 * Tests the category search reached from the publish tab, as signed-in user 10001 with a fresh
 * server. Typing a word shows matching categories in place of the history. Picking one, from the
 * results or from the history, opens the editor with that category, writes it into the draft and
 * finishes the search. The history lives in the "user_info" preferences under
 * "search_cate_history" as comma-separated id:name entries, newest first; an entry without that
 * shape is skipped when read and dropped when the history is next written.
 */
package com.kg.service.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;
import com.kg.http.model.ServiceCateDo;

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
import unnamed.PublishDraftManager;

/**
 * The publish tab leads to the category pick, whose search finds a category by a word, keeps a
 * clearable history and opens the editor with the found category.
 */
@RunWith(RobolectricTestRunner.class)
public class CateSearchActivityTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        AppConfig.getInstance().login(server.sessionFor(10001), "10001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Intent nextStarted() throws InterruptedException {
        // Starts can follow asynchronous work; waiting first keeps the pop from returning null.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CateSearchActivity openSearch() {
        // Opens the search directly through its own route, without going through the main and
        // category screens.
        return Robolectric.buildActivity(CateSearchActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "publish/cateSearch", null)).setup().get();
    }

    @Test
    public void publishTabSearchFindsCategoryAndOpensEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null)).setup().get();
        // MainActivity's own setup may queue starts; clearing them makes the next start the one
        // caused by the tab tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.tabPublish.performClick();
        Intent publish = nextStarted();
        assertEquals(CateActivity.class.getName(), publish.getComponent().getClassName());
        // The home tab stays selected because publish opens a separate screen rather than
        // switching tabs.
        assertTrue(main.tabHome.isSelected());

        CateActivity cate = Robolectric.buildActivity(CateActivity.class, publish).setup().get();
        cate.findViewById(R.id.searchBar).performClick();
        Intent searchIntent = nextStarted();
        assertEquals(CateSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        CateSearchActivity search = Robolectric.buildActivity(CateSearchActivity.class, searchIntent).setup().get();
        GridView grid = search.findViewById(R.id.grid_view_search_cate);
        // Setting the text is enough to run the search; nothing is submitted.
        search.kgActionBar.getSearchEdit().setText("化妆");
        // The word matches exactly one category, and the results grid becomes visible only once it
        // has been filled.
        TestServer.await(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The history list is hidden while results are shown.
        assertEquals(View.GONE, search.findViewById(R.id.list_view_history_search_cate).getVisibility());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent editor = nextStarted();
        assertEquals(PublishServiceContentActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("2", ((ServiceCateDo) editor.getParcelableExtra("cate")).getCatId());
        // changeCate and historyName mark that the editor was reached from search, carrying the
        // found category's name.
        assertTrue(editor.getBooleanExtra("changeCate", false));
        assertEquals("化妆造型", editor.getStringExtra("historyName"));
        // The pick is written into the draft's standard category as well as passed in the intent.
        assertEquals("化妆造型", PublishDraftManager.getInstance().getServiceRenderDo().getStdCat().getName());
        assertTrue(search.isFinishing());

        // The pick is in the history next time, and the history can be cleared.
        CateSearchActivity again = openSearch();
        ListView history = again.findViewById(R.id.list_view_history_search_cate);
        // A new instance reads the stored history, so the pick was persisted and is not only in
        // memory.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("化妆造型", ((CateSearchActivity.HistoryItem) history.getAdapter().getItem(0)).getName());
        again.findViewById(R.id.tv_clear_history).performClick();
        // Clearing empties the shown list at once, and a further new instance also reads an empty
        // history, so storage was cleared too.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, openSearch().<ListView>findViewById(R.id.list_view_history_search_cate).getAdapter().getCount());
    }

    @Test
    public void historyPicksAgainAndAWordWithoutCategoryShowsTheEmptyHint() throws Exception {
        // commit() writes synchronously, so the activity created next reads this value; "bad" has
        // no id:name shape.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("search_cate_history", "3:家教,bad,5:宠物服务").commit();
        CateSearchActivity search = openSearch();
        ListView history = search.findViewById(R.id.list_view_history_search_cate);
        // The malformed entry is skipped: three entries stored, two shown.
        assertEquals(2, history.getAdapter().getCount());

        search.kgActionBar.getSearchEdit().setText("木工");
        // A word with no matching category shows the empty hint, and only after the asynchronous
        // search answers.
        TestServer.await(() -> search.findViewById(R.id.tv_empty_hint).getVisibility() == View.VISIBLE);
        // Clearing the text returns to the history synchronously, which is why the next asserts do
        // not wait.
        search.kgActionBar.getSearchEdit().setText("");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.tv_empty_hint).getVisibility());

        // Position 1 is 5:宠物服务, the second entry in stored order.
        history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
        Intent editor = nextStarted();
        assertEquals("5", ((ServiceCateDo) editor.getParcelableExtra("cate")).getCatId());
        // The picked entry moves to the front without being duplicated, and the malformed entry is
        // gone from the rewritten string.
        assertEquals("5:宠物服务,3:家教", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0)
                .getString("search_cate_history", null));
    }
}
