package com.jaldavia.shz;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldavia.shz.activity.AboutMeActivity;
import com.jaldavia.shz.activity.CoinContactsActivity;
import com.jaldavia.shz.activity.CoinContactsIntroActivity;
import com.jaldavia.shz.activity.PassphraseInputActivity;
import com.jaldavia.shz.activity.PassphraseResActivity;
import com.jaldavia.shz.activity.PickPhotoActivity;
import com.jaldavia.shz.activity.ProfileActivity;
import com.jaldavia.shz.activity.ServiceListLikeActivity;
import com.jaldavia.shz.activity.ServiceListPublishActivity;
import com.jaldavia.shz.activity.AddressesActivity;
import com.jaldavia.shz.activity.AddressCreateActivity;
import com.jaldavia.shz.activity.OrderActivity;
import com.jaldavia.shz.activity.OrderDetailActivity;
import com.jaldavia.shz.activity.OrderJudgeActivity;
import com.jaldavia.shz.activity.OpusPublishActivity;
import com.jaldavia.shz.activity.OrderListActivity;
import com.jaldavia.shz.activity.PayActivity;
import com.jaldavia.shz.activity.MoneyWholeActivity;
import com.jaldavia.shz.activity.RedPaperListActivity;
import com.jaldavia.shz.activity.SignInActivity;

import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.activity.PickCityActivity;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;
import com.jaldavia.shz.activity.SearchResActivity;
import com.jaldavia.shz.activity.SettingActivity;
import com.jaldavia.shz.activity.WebActivity;
import com.jaldavia.kg.square.activity.MDMySquareActivity;
import com.kg.common.activity.ImageBrowserActivity;
import com.kg.service.publish.activity.CateActivity;
import com.kg.service.publish.activity.CertifyActivity;
import com.kg.service.publish.activity.PublishServiceContentActivity;

import unnamed.ApiClient;
import unnamed.ChatEventBus;
import unnamed.LocationHelper;
import unnamed.Navigator;

/**
 * The application: holds the device and version values the requests send, and starts what the
 * screens need before any of them is shown (Fresco before any layout inflates, the API client).
 */
public class SHZApplication extends Application {

    private static SHZApplication instance;

    private LocationHelper locationHelper;

    public static String version;
    public static String versionName;
    public static String packageName;
    public static String channelName;
    public static String deviceId;
    public static String udid;
    public static String imei;
    public static boolean locationStarted;

    /** The app's event bus: unread counts, connection state and guide overlays. */
    /** Set once the first location lookup of the process has started. */

    public static ChatEventBus eventBus = new ChatEventBus();

    public static SHZApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * The device's location and its city, as last located.
     */
    public LocationHelper getLocation() {
        return locationHelper;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public LocationHelper getLocationService() {
        return locationHelper;
    }

    public LocationHelper getLocationManager() {
        return locationHelper;
    }

    /**
     * The route table: each screen in the app under the routes that open it.
     */
    private void registerRoutes() {
        Navigator navigator = Navigator.getInstance();
        navigator.map("signin", SignInActivity.class);
        navigator.map("main", MainActivity.class);
        navigator.map("main/:index", MainActivity.class);
        navigator.map("web", WebActivity.class);
        navigator.map("pick/city", PickCityActivity.class);
        navigator.map("services/:id", ServiceDetailWithFragmentActivity.class);
        navigator.map("search_res", SearchResActivity.class);
        navigator.map("setting/:disturb", SettingActivity.class);
        navigator.map("publish", CateActivity.class);
        navigator.map("profile/:id", ProfileActivity.class);
        navigator.map("publish/certify", CertifyActivity.class);
        navigator.map("publish/content", PublishServiceContentActivity.class);
        navigator.map("order/:itemId", OrderActivity.class);
        navigator.map("pay", PayActivity.class);
        navigator.map("buyOrders/:roleType", OrderListActivity.class);
        navigator.map("saleOrders/:roleType", OrderListActivity.class);
        navigator.map("orders/:id", OrderDetailActivity.class);
        navigator.map("orderdetail/:orderNo", OrderDetailActivity.class);
        navigator.map("orderJudge", OrderJudgeActivity.class);
        navigator.map("profile_money/:key", MoneyWholeActivity.class);
        navigator.map("money_coin_detail/:type", MoneyWholeActivity.class);
        navigator.map("redPaperList", RedPaperListActivity.class);
        navigator.map("aboutme", AboutMeActivity.class);
        navigator.map("pick/photo", PickPhotoActivity.class);
        navigator.map("addresses", AddressesActivity.class);
        navigator.map("addresses/create", AddressCreateActivity.class);
        navigator.map("publishOpus", OpusPublishActivity.class);
        navigator.map("imageBrowser", ImageBrowserActivity.class);
        navigator.map("serviceListLike", ServiceListLikeActivity.class);
        navigator.map("serviceListPublish", ServiceListPublishActivity.class);
        navigator.map("detail/:id", ServiceDetailWithFragmentActivity.class);
        navigator.map("passphrase_input", PassphraseInputActivity.class);
        navigator.map("passphrase_res", PassphraseResActivity.class);
        navigator.map("share_invite", CoinContactsIntroActivity.class);
        navigator.map("earn_mcoin_contacts_intro", CoinContactsIntroActivity.class);
        navigator.map("earn_mcoin_contacts", CoinContactsActivity.class);
        navigator.map("square/:geziId", MDMySquareActivity.class);
        // part: detail-search
        // part: orders-money
        // part: profile
        // part: chat
        navigator.map("notification/:subType", com.jaldavia.shz.activity.NotificationActivity.class);
        navigator.map("dynamicNews", com.jaldavia.shz.activity.DynamicNewsListActivity.class);
        navigator.map("message/setting", com.jaldavia.shz.activity.MessageSettingActivity.class);
        navigator.map("blacklist", com.jaldavia.shz.activity.BlackListActivity.class);
        // part: publish
        // part: posts-works
        // part: squares-famous
        // part: rest
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        packageName = getPackageName();
        version = String.valueOf(BuildConfig.VERSION_CODE);
        versionName = BuildConfig.VERSION_NAME;
        channelName = BuildConfig.FLAVOR;
        registerRoutes();
        locationHelper = new LocationHelper(this);
        Fresco.initialize(this);
        ApiClient.init();
    }
}
