/*
 * Checks the home screen's category list. Ads set on the server appear as a banner pager in the
 * list's first row, a click on an ad page opens WebActivity with that ad's url, and a click on a
 * service row's user cell opens ProfileActivity. firstCategoryList opens MainActivity on route
 * main, takes the HomeFragment and waits until its visible CategoryFragment has loaded the given
 * number of rows. It calls shown on every poll to find that fragment.
 */
package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jaldavia.shz.R;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.ProfileActivity;
import com.jaldavia.shz.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shz.backend.BackendServer;
import unnamed.Navigator;

/** The home lists' ad banner and their rows' providers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesBannerTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the shown category's ListView once its category list holds the given number of
     * entries. shown is called again on each poll because the visible fragment may not exist yet.
     */
    static ListView firstCategoryList(int rows) throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        TestServer.await(() -> shown(home) != null && CategoryFragment.getCategoryList(shown(home)).size() == rows);
        return CategoryFragment.getListView(shown(home));
    }

    private static CategoryFragment shown(HomeFragment home) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            // The shown category is the first CategoryFragment that has a view and a true
            // user-visible hint. The method returns null until one exists, and the caller's await
            // checks for null first.
            if (f instanceof CategoryFragment && f.getView() != null && f.getUserVisibleHint()) return (CategoryFragment) f;
        }
        return null;
    }

    @Test
    public void aCategorysAdsStandAsABannerAboveItsServicesAndOpenTheirPage() throws Exception {
        // Two ads are set under key 1, so the banner's pager must hold two pages, one per ad.
        server.setAds(1, JSON.parseArray("[{\"image\": \"img/seed-ad1\", \"url\": \"http://events.example/spring.html\"},"
                + "{\"image\": \"img/seed-ad2\", \"url\": \"http://events.example/summer.html\"}]"));
        // The test waits for five rows: row 0 is the banner and row 1 is a service.
        ListView list = firstCategoryList(5);
        View banner = list.getAdapter().getView(0, null, list);
        ViewPager pager = banner.findViewById(R.id.bannerPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The test expects the pager's first child to be the page made for ad index 1, and a click
        // on it must pass the summer url to WebActivity.
        pager.getAdapter().instantiateItem((View) pager, 1);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://events.example/summer.html", web.getStringExtra("url"));

        View service = list.getAdapter().getView(1, null, list);
        service.findViewById(R.id.cellServiceUser).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    }
}
