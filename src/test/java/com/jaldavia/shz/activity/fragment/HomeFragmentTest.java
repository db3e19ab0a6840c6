package com.jaldavia.shz.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.BarcodeScannerActivity;
import com.jaldavia.shz.activity.WebActivity;
import com.jaldavia.shz.TestServer;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.PickCityActivity;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import shz.backend.BackendServer;
import unnamed.AppConfig;
import unnamed.Category;
import unnamed.CategoryLoadCallback;
import unnamed.CityEntry;
import unnamed.CityListAdapter;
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
        // the location's answer (a city or none) loads the categories again, back on the first
        TestServer.settle();
        return home;
    }

    private static CategoryFragment shownPage(HomeFragment home) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && f.getView() != null && f.getUserVisibleHint()) {
                return (CategoryFragment) f;
            }
        }
        return null;
    }

    /** The list of the category page shown, once it holds at least min rows. */
    private static ListView pageList(HomeFragment home, int min) throws Exception {
        TestServer.await(() -> shownPage(home) != null
                && CategoryFragment.getCategoryList(shownPage(home)).size() >= min);
        return CategoryFragment.getListView(shownPage(home));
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
        CategoryFragment.loadNextPage(shownPage(home));
        pageList(home, 25);
        TestServer.await(() -> list.getFooterViewsCount() == 0);

        // a pull to refresh shows the first page again, and the next one loads after it
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(CategoryFragment.getRefreshLayout(shownPage(home)), "mListener")).onRefresh();
        TestServer.await(() -> CategoryFragment.getCategoryList(shownPage(home)).size() == 20);
        CategoryFragment.loadNextPage(shownPage(home));
        pageList(home, 25);
    }

    @Test
    public void aFailedNextPageLoadsOnATapOfItsRetryText() throws Exception {
        server.addServices(3, 22);
        HomeFragment home = openHome();
        home.cellExpandCategoryContent.getChildAt(2).performClick();
        ListView list = pageList(home, 20);
        server.stop();
        CategoryFragment.loadNextPage(shownPage(home));
        TextView retry = CategoryFragment.getLoadMoreErrorText(shownPage(home));
        TestServer.await(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(retry.getText().toString().endsWith("点击重试"));
        server = TestServer.start();
        server.addServices(3, 22);
        retry.performClick();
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
    public void aPickedCityIsStoredShownAndTheListsReload() throws Exception {
        HomeFragment home = openHome();
        home.getView().findViewById(R.id.head_zuobiao_group).performClick();
        ShadowActivity main = shadowOf(home.getActivity());
        Intent request = main.getNextStartedActivityForResult().intent;
        PickCityActivity pick = Robolectric.buildActivity(PickCityActivity.class, request).setup().get();
        TestServer.await(() -> PickCityActivity.getCityAdapter(pick) != null);
        CityListAdapter cities = PickCityActivity.getCityAdapter(pick);
        for (int i = 0; i < cities.getCount(); i++) {
            Object row = cities.getItem(i);
            if (row instanceof CityEntry && "杭州".equals(((CityEntry) row).getName())) {
                cities.getView(i, null, PickCityActivity.getCityListView(pick)).findViewById(R.id.cityButton).performClick();
                break;
            }
        }
        assertTrue(pick.isFinishing());
        main.receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        assertEquals("330100", AppConfig.getInstance().getString("select_city_code"));
        assertEquals("[杭州]", home.zuobiaoValue.getText().toString());
        TestServer.await(() -> shownPage(home) != null
                && CategoryFragment.getCategoryList(shownPage(home)).size() == 1);
    }

    @Test
    public void nearMeListsServicesAroundTheLocatedCity() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("amap_location", "30.2741,120.1551").commit();
        HomeFragment home = openHome();
        TestServer.await(() -> "330100".equals(SHZApplication.getInstance().getLocationService().getLocation().getCityCode()));
        home.getView().findViewById(R.id.index_type_near).performClick();
        assertEquals(View.VISIBLE, home.typeNearGroup.getVisibility());
        TestServer.await(() -> shownPage(home) != null && CategoryFragment.getCategoryList(shownPage(home)).size() == 4);
    }

    @Test
    public void nearMeWithLocationOffOffersTheSettings() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeFragment home = openHome();
        home.getView().findViewById(R.id.index_type_near).performClick();
        TextView label = home.getView().findViewById(R.id.type_near_locate_label);
        assertEquals("未开启定位，点击设置", label.getText().toString());
        home.getView().findViewById(R.id.type_near_locate_off).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aScannedCodeOpensItsPage() throws Exception {
        HomeFragment home = openHome();
        home.barcodeScannerIcon.performClick();
        ShadowActivity main = shadowOf(home.getActivity());
        Intent request = main.getNextStartedActivityForResult().intent;
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, request).setup().get();
        scanner.handleResult(new Result("http://example.com/coupon", null, null, BarcodeFormat.QR_CODE));
        main.receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Intent web = main.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://example.com/coupon", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void tappingAServiceOpensItsRoute() throws Exception {
        ListView list = pageList(openHome(), 4);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceDetailWithFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("id"));
    }

    @Test
    public void aCategoriesReplyAfterTheMainScreenWasLeftIsDropped() throws Exception {
        Intent intent = Navigator.getInstance().intentFor(RuntimeEnvironment.getApplication(), "main", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        main.pause().stop().destroy();
        Category category = new Category();
        category.setCatId(1);
        category.setCatName("摄影");
        new CategoryLoadCallback(home).onSuccess(new ArrayList<>(Collections.singletonList(category)));
    }
}
