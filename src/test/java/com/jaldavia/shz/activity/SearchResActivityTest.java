/*
 * Tests the app's general search screen against a local backend started per test and signed in as
 * 10001. openFromHome reaches the screen through the home tab's search icon and reopen builds it
 * from its route; both wait for the hot-keyword tags to load. search types a keyword and taps
 * commit, and results counts the result rows. Together the tests cover paging, no-match and
 * server-error states, the city and near-me filters, the keyword history kept in AppConfig, and
 * server hot keywords and suggestions.
 */
package com.jaldavia.shz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.ItemSummary;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class SearchResActivityTest {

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

    /** The search screen as the Home tab's search entry opens it, once its hot keywords are in. */
    private SearchResActivity openFromHome() throws Exception {
        Intent main = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The cast assumes the main route opens with the home fragment first in the fragment
        // manager.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.head_search_icon).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResActivity.class.getName(), search.getComponent().getClassName());
        return openSearch(search);
    }

    private static SearchResActivity openSearch(Intent intent) throws Exception {
        SearchResActivity search = Robolectric.buildActivity(SearchResActivity.class, intent).setup().get();
        // The arrival of hot-keyword tags marks the screen as loaded; callers search only after
        // that.
        TestServer.await(() -> ((ViewGroup) search.findViewById(R.id.search_recommend_tags)).getChildCount() > 0);
        return search;
    }

    private static SearchResActivity reopen() throws Exception {
        return openSearch(Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "search_res", null));
    }

    private static void search(SearchResActivity search, String keyword) {
        SearchResActivity.getSearchInput(search).setText(keyword);
        // Setting the text alone is not enough; the commit tap runs the search.
        search.findViewById(R.id.head_search_commit).performClick();
    }

    private static int results(SearchResActivity search) {
        ListView list = search.findViewById(R.id.search_res_list);
        // Two adapter rows are not results, and the first result sits at position 1, which is why
        // rows and items are read at 1; with no adapter yet the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    private static String text(ViewGroup group, int i) {
        return ((TextView) group.getChildAt(i)).getText().toString();
    }

    @Test
    public void theHomeSearchEntryFindsServicesPageByPageAndATapOpensOne() throws Exception {
        // The added services make the keyword span two pages: 10 rows first, then 16 after
        // scrolling.
        server.addServices(1, 12);
        SearchResActivity search = openFromHome();
        search(search, "摄影");
        TestServer.await(() -> results(search) == 10);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_res_group).getVisibility());

        ListView list = search.findViewById(R.id.search_res_list);
        // Scrolling to the last row loads the next page, giving 10 + 6 = 16 results.
        list.setSelection(list.getCount() - 1);
        TestServer.await(() -> results(search) == 16);

        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.cellServiceInfo).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // The service in row 1 is 1004, and tapping it opens its detail screen with that id.
        assertEquals("1004", detail.getStringExtra("id"));
    }

    @Test
    public void noMatchShowsTheNoDataView() throws Exception {
        SearchResActivity search = reopen();
        search(search, "潜水");
        View noData = search.findViewById(R.id.search_no_data_group);
        TestServer.await(() -> noData.getVisibility() == View.VISIBLE);
        // With no match, the content area is hidden and the no-data view shows.
        assertEquals(View.GONE, search.findViewById(R.id.content_root_view_res).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheErrorAndATapSearchesAgain() throws Exception {
        SearchResActivity search = reopen();
        // Stopping the backend makes the search fail; the error view exists only then, so it is
        // found by id each time instead of held.
        server.stop();
        search(search, "瑜伽");
        TestServer.await(() -> search.findViewById(R.id.textStatusErrorServer) != null);
        assertEquals("服务器开小差了", ((TextView) search.findViewById(R.id.textStatusErrorServer)).getText().toString());

        // A new backend is started before the retry. The error view's parent takes the tap, and
        // once the single result arrives the error view is gone from the tree.
        server = TestServer.start();
        ((View) search.findViewById(R.id.textStatusErrorServer).getParent()).performClick();
        TestServer.await(() -> results(search) == 1);
        assertEquals(null, search.findViewById(R.id.textStatusErrorServer));
    }

    @Test
    public void aChosenCityThatIsNotTheLocatedOneHidesNearMe() throws Exception {
        // A chosen city that differs from the located one hides the near-me filter before any
        // search.
        AppConfig.getInstance().putString("select_city_code", "330100");
        SearchResActivity search = reopen();
        assertEquals(View.GONE, search.findViewById(R.id.search_type_near_group).getVisibility());
        search(search, "宠物");
        TestServer.await(() -> results(search) == 3);
    }

    @Test
    public void nearMeSortsByDistanceAndCoinsStayInTheLocatedCity() throws Exception {
        // A stored position lets the location manager resolve city 330100 before the search.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("amap_location", "30.2741,120.1551").commit();
        SearchResActivity search = openFromHome();
        TestServer.await(() -> "330100".equals(SHZApplication.getInstance().getLocationManager().getLocation().getCityCode()));
        search(search, "宠物");
        TestServer.await(() -> results(search) == 3);

        // Near me lists 10 results with 3001 first, and the coin filter then leaves only 5003.
        search.findViewById(R.id.search_type_near).performClick();
        ListView list = search.findViewById(R.id.search_res_list);
        TestServer.await(() -> results(search) == 10 && "3001".equals(((ItemSummary) list.getItemAtPosition(1)).getItemId()));
        search.findViewById(R.id.search_type_mcoin).performClick();
        TestServer.await(() -> results(search) == 1 && "5003".equals(((ItemSummary) list.getItemAtPosition(1)).getItemId()));
    }

    @Test
    public void keywordsAreKeptNewestFirstSearchedAgainAndCleared() throws Exception {
        // A repeated keyword moves to the front instead of being added twice: after 瑜伽, 摄影, 瑜伽 the
        // history holds 瑜伽 then 摄影.
        SearchResActivity first = reopen();
        search(first, "瑜伽");
        search(first, "摄影");
        search(first, "瑜伽");
        // The history is read back on a new screen, so the first one is finished.
        first.finish();

        SearchResActivity again = reopen();
        ViewGroup history = again.findViewById(R.id.search_history_keywords);
        assertEquals(2, history.getChildCount());
        assertEquals("瑜伽", text(history, 0));
        // Tapping 摄影 searches it and moves it to the front, so the stored value becomes 摄影,瑜伽.
        history.getChildAt(1).performClick();
        TestServer.await(() -> results(again) == 4);
        assertEquals("摄影,瑜伽", AppConfig.getInstance().getString("search_history_kw"));

        // Clearing hides the history group both here and on the next opening, so the stored list
        // is cleared as well.
        again.findViewById(R.id.search_clean_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_history_group).getVisibility());
        assertEquals(View.GONE, reopen().findViewById(R.id.search_history_group).getVisibility());
    }

    @Test
    public void aFullHistoryDropsItsOldestKeyword() throws Exception {
        // The history keeps at most ten keywords, newest first; adding k11 puts it at the front
        // and drops the oldest, k1.
        AppConfig.getInstance().putString("search_history_kw", "k10,k9,k8,k7,k6,k5,k4,k3,k2,k1");
        SearchResActivity search = reopen();
        search(search, "k11");
        assertEquals("k11,k10,k9,k8,k7,k6,k5,k4,k3,k2", AppConfig.getInstance().getString("search_history_kw"));
    }

    @Test
    public void hotKeywordsAndSuggestionsComeFromTheServerAndATapSearches() throws Exception {
        SearchResActivity search = reopen();
        ViewGroup tags = search.findViewById(R.id.search_recommend_tags);
        // Four tags come from the server; tag 1 shows its keyword with a leading #, and tapping it
        // searches and finds one result.
        assertEquals(4, tags.getChildCount());
        assertEquals("#瑜伽", text(tags, 1));
        tags.getChildAt(1).performClick();
        TestServer.await(() -> results(search) == 1);

        // Typing without committing asks the server for suggestions. Three appear in the input
        // group, and tapping one puts it into the input and searches it.
        SearchResActivity.getSearchInput(search).setText("宠物");
        ViewGroup suggest = search.findViewById(R.id.search_suggest_kws_group);
        TestServer.await(() -> suggest.getChildCount() == 3);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_input_group).getVisibility());
        assertEquals("宠物美容", text(suggest, 0));
        suggest.getChildAt(0).performClick();
        TestServer.await(() -> results(search) == 1);
        assertEquals("宠物美容", SearchResActivity.getSearchInput(search).getText().toString());
    }
}
