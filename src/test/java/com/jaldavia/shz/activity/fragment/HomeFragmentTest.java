package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;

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
public class HomeFragmentTest {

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

    private HomeFragment openHome() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> home.cellCategoryContent.getChildCount() == 5);
        return home;
    }

    /** The list of the category page shown, once it holds at least min rows. */
    private static ListView pageList(HomeFragment home, int min) throws Exception {
        ListView[] list = new ListView[1];
        TestServer.await(() -> {
            for (Fragment f : home.getFragmentManager().getFragments()) {
                if (f instanceof CategoryFragment && f.getView() != null && f.getUserVisibleHint()) {
                    list[0] = CategoryFragment.getListView((CategoryFragment) f);
                    return CategoryFragment.getCategoryList((CategoryFragment) f).size() >= min;
                }
            }
            return false;
        });
        return list[0];
    }

    @Test
    public void categoriesSwitchPagesAndEachPageListsItsServices() throws Exception {
        server.addServices(3, 22);
        HomeFragment home = openHome();
        assertEquals(5, home.cellExpandCategoryContent.getChildCount());
        assertEquals("摄影", ((android.widget.Button) home.cellCategoryContent.getChildAt(0)).getText().toString());
        assertEquals(4, pageList(home, 4).getAdapter().getCount());

        home.cellExpandCategoryContent.getChildAt(2).performClick();
        assertEquals(2, home.plazaViewPagerServices.getCurrentItem());
        ListView list = pageList(home, 20);
        CategoryFragment.loadNextPage((CategoryFragment) home.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryFragment && f.getUserVisibleHint()).findFirst().get());
        pageList(home, 25);
        TestServer.await(() -> list.getFooterViewsCount() == 0);
    }

    @Test
    public void aServerErrorShowsTheRetryCellAndRetryLoads() throws Exception {
        server.stop();
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        View errorCell = HomeFragment.getServerErrorCell(home);
        TestServer.await(() -> errorCell.getVisibility() == View.VISIBLE);

        server = TestServer.start();
        errorCell.performClick();
        TestServer.await(() -> home.cellCategoryContent.getChildCount() == 5);
        assertEquals(View.GONE, errorCell.getVisibility());
    }

    @Test
    public void tappingAServiceOpensItsRoute() throws Exception {
        ListView list = pageList(openHome(), 4);
        try {
            list.performItemClick(list.getChildAt(0), 0, 0);
            fail("the detail screen comes with its own issue");
        } catch (Navigator.RouteNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("services/1004"));
        }
    }
}
