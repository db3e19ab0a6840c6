/*
 * Sets up process-wide state in onCreate, in an order the later steps rely on. The static instance
 * and version values come first, then the route table, the location helper, Fresco, the API
 * client, the message notifier, the IM with its listeners, the push agent, and a cache-clearing
 * task queued for idle time. Static getters hand the instance and its context to code that has no
 * context of its own. filterNewConversations decides which conversation changes count as new
 * messages, and remembers the counted message ids per conversation in countedMessages across
 * calls.
 */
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
import com.jaldavia.shz.activity.ServiceListShowActivity;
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
import com.jaldavia.shz.activity.VideoPlayerActivity;
import com.jaldavia.shz.activity.AllCategoryActivity;
import com.jaldavia.shz.activity.TradeAndCommentListActivity;
import com.jaldavia.shz.activity.LikeListActivity;
import com.jaldavia.shz.activity.ServiceDetailActivity;
import com.jaldavia.shz.activity.ServiceSnapshotActivity;
import com.jaldavia.kg.square.activity.MDMySquareActivity;
import com.kg.common.activity.ImageBrowserActivity;
import com.kg.service.publish.activity.CateActivity;
import com.kg.service.publish.activity.CertifyActivity;
import com.kg.service.publish.activity.PublishServiceContentActivity;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.auth.AuthService;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.NotificationClickHandler;
import unnamed.NotificationHandler;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.CacheClearTask;
import unnamed.CacheManager;
import unnamed.ChatEventBus;
import unnamed.ConnectionStateListener;
import unnamed.ConversationAddedListener;
import unnamed.ConversationChangeHandler;
import unnamed.IdleTaskQueue;
import unnamed.LocationHelper;
import unnamed.MessageNotifier;
import unnamed.Navigator;
import unnamed.TextFormatter;

/**
 * The application: holds the device and version values the requests send, and starts what the
 * screens need before any of them is shown (Fresco before any layout inflates, the API client, the
 * IM with its listeners and, for a signed-in user, the IM sign-in).
 */
public class SHZApplication extends Application {

    /**
     * Set in onCreate. Before that, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static SHZApplication instance;

    /**
     * Created in onCreate; the four getters below all return this same object.
     */
    private LocationHelper locationHelper;

    /** The app's listeners of the IM: one set per process, a new application's replace the last. */
    private static ConversationAddedListener conversationAddedListener;
    private static ConversationChangeHandler conversationChangeHandler;

    /** Hands conversations with new messages to the message screens, or notifies. */
    public MessageNotifier conversationNotifier;

    /** Per conversation, the messages already counted as unread. */
    private final Map<String, Set<Long>> countedMessages = new HashMap<String, Set<Long>>();

    /**
     * The version code as a string, followed by the version name, both taken from BuildConfig in
     * onCreate.
     */
    public static String version;
    public static String versionName;
    public static String packageName;
    /**
     * Set from the build flavor in onCreate.
     */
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

    /**
     * Returns the same object as getLocation, as do the two getters below.
     */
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
     * The conversations with new messages: sent by another user, unread, and not counted before.
     * A conversation stands once for each such message it holds, so messages that arrive
     * together each count once.
     */
    public static List<Conversation> filterNewConversations(SHZApplication application, List<Conversation> list) {
        List<Conversation> conversations = new ArrayList<Conversation>();
        // The signed-in user's id; messages sent by this id never count.
        long self = AuthService.getInstance().getOpenId();
        // The map is guarded by its own lock, so concurrent calls cannot count one message twice.
        synchronized (application.countedMessages) {
            for (Conversation conversation : list) {
                // The conversation's cached messages are copied into a new list, so latestMessage
                // can be appended without changing the list that listMessages returned.
                List<Message> messages = new ArrayList<Message>(IMModule.getInstance().getMessageCache()
                        .listMessages(conversation.conversationId(), null, Integer.MAX_VALUE, false));
                // The latest message may also be in the cached list; the counted set below makes
                // it count only once, and a null latest message is skipped.
                messages.add(conversation.latestMessage());
                // A conversation's set is created the first time the conversation is seen and then
                // kept, so a message counted in one call is skipped in later calls.
                Set<Long> counted = application.countedMessages.get(conversation.conversationId());
                if (counted == null) {
                    counted = new HashSet<Long>();
                    application.countedMessages.put(conversation.conversationId(), counted);
                }
                for (Message message : messages) {
                    // The checks run in order and add comes last, so a read message or one of the
                    // user's own messages is never put into the set. For example, two unread
                    // messages from another user in one conversation return it twice. The next
                    // call with the same messages does not return it, because add finds both ids
                    // already in the set.
                    if (message != null && message.senderId() != self && !message.iHaveRead()
                            && counted.add(message.messageId())) {
                        conversations.add(conversation);
                    }
                }
            }
        }
        return conversations;
    }

    public static CacheManager getCacheManager(SHZApplication application) {
        // Each call makes a new CacheManager over the app's cache directory.
        return new CacheManager(application.getCacheDir());
    }

    /**
     * The IM: launched, its connection told to the screens, its conversation changes counted and
     * handed on; a signed-in user signs in to it.
     */
    private void startIM() {
        // The IM is launched before it is asked for its conversation service below.
        IMEngine.launch(this);
        // A new ConnectionStateListener is registered on each run, which is once per application
        // object.
        WKManager.registerConnectionListener(new ConnectionStateListener(this));
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        // Listeners stored by an earlier application object in this process are removed before the
        // new ones are added, so conversation events are not handled twice.
        service.removeConversationListener(conversationAddedListener);
        service.removeConversationChangeListener(conversationChangeHandler);
        conversationAddedListener = new ConversationAddedListener(this);
        conversationChangeHandler = new ConversationChangeHandler(this);
        service.addConversationListener(conversationAddedListener);
        service.addConversationChangeListener(conversationChangeHandler);
        // Only a signed-in user is logged in here, through TextFormatter, with the user id that
        // AppConfig keeps.
        if (AppConfig.getInstance().isLoggedIn()) {
            TextFormatter.getInstance(this).login(AppConfig.getInstance().getUserId());
        }
    }

    /**
     * The route table: each screen in the app under the routes that open it.
     */
    private void registerRoutes() {
        // Each map call ties one route pattern to one screen class, and several routes share a
        // screen: main and main/:index, buyOrders/:roleType and saleOrders/:roleType, search and
        // search_res, preOrder and order/:itemId.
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
        navigator.map("passphrase_input", PassphraseInputActivity.class);
        navigator.map("passphrase_res", PassphraseResActivity.class);
        navigator.map("share_invite", CoinContactsIntroActivity.class);
        navigator.map("earn_mcoin_contacts_intro", CoinContactsIntroActivity.class);
        navigator.map("earn_mcoin_contacts", CoinContactsActivity.class);
        // square/:geziId and square/:geziId/category/:catId are separate patterns that lead to
        // different screens.
        navigator.map("square/:geziId", MDMySquareActivity.class);
        navigator.map("serviceListShow/:userId", ServiceListShowActivity.class);
        navigator.map("all_category", AllCategoryActivity.class);
        navigator.map("tradeAndCommentList", TradeAndCommentListActivity.class);
        navigator.map("like_list/:id", LikeListActivity.class);
        navigator.map("detail/:id", ServiceDetailActivity.class);
        navigator.map("service_snapshot/:itemId/:snapshotId", ServiceSnapshotActivity.class);
        navigator.map("videoPlayer", VideoPlayerActivity.class);
        // From here on, screens are named by their full class names rather than imports; the
        // mapping works the same way.
        navigator.map("orderCancel", com.jaldavia.shz.activity.OrderCancelActivity.class);
        navigator.map("orderRefund", com.jaldavia.shz.activity.OrderRefundActivity.class);
        navigator.map("orderRefundRefuse", com.jaldavia.shz.activity.OrderRefundRefuseActivity.class);
        navigator.map("orderDeliver", com.jaldavia.shz.activity.OrderDeliverActivity.class);
        navigator.map("pickKuaidi", com.jaldavia.shz.activity.PickKuaidiActivity.class);
        navigator.map("orderComment", com.jaldavia.shz.activity.OrderCommentActivity.class);
        navigator.map("orderSearch", com.jaldavia.shz.activity.OrderSearchResultActivity.class);
        navigator.map("orderSearch/:keyword", com.jaldavia.shz.activity.OrderSearchResultActivity.class);
        navigator.map("orderPayDetail", com.jaldavia.shz.activity.OrderPayDetailActivity.class);
        navigator.map("payResult", com.jaldavia.shz.activity.PayResultActivity.class);
        navigator.map("timeManage", com.jaldavia.shz.activity.TimeManageActivity.class);
        navigator.map("orderAdd", com.jaldavia.shz.activity.OrderAddActivity.class);
        navigator.map("money_withdraw", com.jaldavia.shz.activity.MoneyDepositActivity.class);
        navigator.map("money_withdraw_account", com.jaldavia.shz.activity.WithdrawAccountActivity.class);
        navigator.map("money_withdraw_log", com.jaldavia.shz.activity.WithdrawLogActivity.class);
        navigator.map("getRedPapers", com.jaldavia.shz.activity.GetRedPapersActivity.class);
        navigator.map("redPaperList4Order", com.jaldavia.shz.activity.RedPaperListForOrderActivity.class);
        navigator.map("redpaperForNew", com.jaldavia.shz.activity.RedpaperForNewActivity.class);
        navigator.map("mcoin", com.jaldavia.shz.activity.CoinWholeActivity.class);
        navigator.map("mcoin/earn", com.jaldavia.shz.activity.EarnMcoinActivity.class);
        navigator.map("mcoin/award/:awardId", com.jaldavia.shz.activity.AwardsAnimationActivity.class);
        navigator.map("addresses/change", com.jaldavia.shz.activity.AddressChangeActivity.class);
        navigator.map("addresses/location", com.jaldavia.shz.activity.AddressLocationActivity.class);
        navigator.map("addresses/search", com.jaldavia.shz.activity.SearchAddressActivity.class);
        navigator.map("addresses/position", com.jaldavia.shz.activity.SelectPositionActivity.class);
        navigator.map("notification/:subType", com.jaldavia.shz.activity.NotificationActivity.class);
        navigator.map("dynamicNews", com.jaldavia.shz.activity.DynamicNewsListActivity.class);
        navigator.map("message/setting", com.jaldavia.shz.activity.MessageSettingActivity.class);
        navigator.map("blacklist", com.jaldavia.shz.activity.BlackListActivity.class);
        navigator.map("chat/:id", com.jaldavia.shz.activity.ChatActivity.class);
        navigator.map("chatFormService/:userId/:itemId", com.jaldavia.shz.activity.ChatActivity.class);
        navigator.map("publish/cateSearch", com.kg.service.publish.activity.CateSearchActivity.class);
        navigator.map("publish/personInfo", com.kg.service.publish.activity.CertifyUserActivity.class);
        navigator.map("cropImage", com.jaldavia.shz.activity.CropImageActivity.class);
        navigator.map("publish/serviceTime", com.kg.service.publish.activity.ServiceTimeSettingActivity.class);
        navigator.map("pick/service", com.jaldavia.shz.activity.PickServiceActivity.class);
        navigator.map("publish/complete", com.jaldavia.shz.activity.ServiceCommentCompleteActivity.class);
        navigator.map("career/select", com.jaldavia.shz.activity.CareerSelectActivity.class);
        navigator.map("career/confirm", com.jaldavia.shz.activity.CareerConfirmActivity.class);
        navigator.map("career/manage", com.jaldavia.shz.activity.CareerManageActivity.class);
        navigator.map("career/none", com.jaldavia.shz.activity.NoCareerHintActivity.class);
        navigator.map("certification/detail", com.jaldavia.shz.activity.CertificationDetailActivity.class);
        navigator.map("certification/type", com.jaldavia.shz.activity.CertificationTypeChooseActivity.class);
        navigator.map("dynamic/publish/voice", com.jaldavia.kg.dynamic.view.PublishVoiceActivity.class);
        navigator.map("opusCheck/:orderNo", com.jaldavia.shz.activity.OpusDetailActivity.class);
        navigator.map("recordVideo", com.jaldavia.shz.activity.VideoRecordActivity.class);
        navigator.map("dynamic/publish/video", com.jaldavia.kg.dynamic.view.PublishVideoActivity.class);
        navigator.map("pick/video", com.jaldavia.shz.activity.PickVideoActivity.class);
        navigator.map("dynamicDetail/:feedId", com.jaldavia.shz.activity.DynamicDetailActivity.class);
        navigator.map("timelineCheck/:feedId", com.jaldavia.shz.activity.TimelineCheckResultActivity.class);
        navigator.map("opusList/:id", com.jaldavia.shz.activity.OpusListActivity.class);
        navigator.map("opusShowDetail/:id", com.jaldavia.shz.activity.OpusShowDetailActivity.class);
        navigator.map("dynamic/publish", com.jaldavia.kg.dynamic.view.PublishMainActivity.class);
        navigator.map("dynamic/publish/text", com.jaldavia.kg.dynamic.view.PublishTextActivity.class);
        // The service picker hands itemId and title back to the screen that opened it for a
        // result.
        navigator.map("bind/service", com.jaldavia.kg.dynamic.view.PublishBindServiceActivity.class);
        navigator.map("serviceJoinSquare", com.jaldavia.shz.activity.ApplySquareActivity.class);
        navigator.map("selectSquareAddress", com.jaldavia.shz.activity.SelectSquareAddressActivity.class);
        navigator.map("square/:geziId/category/:catId", com.jaldavia.shz.activity.CategorySquareServiceActivity.class);
        navigator.map("myLottery", com.jaldavia.shz.activity.MDMyLotteryActivity.class);
        navigator.map("lotteryPayComplete", com.jaldavia.shz.activity.LotteryPayCompleteActivity.class);
        navigator.map("preOrder", OrderActivity.class);
        navigator.map("search", SearchResActivity.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything started below can already reach the application through
        // getInstance and getContext.
        instance = this;
        packageName = getPackageName();
        // The version, package and channel values are set before ApiClient.init runs below.
        version = String.valueOf(BuildConfig.VERSION_CODE);
        versionName = BuildConfig.VERSION_NAME;
        channelName = BuildConfig.FLAVOR;
        // Routes are registered before anything can navigate.
        registerRoutes();
        // Built with the application before any screen can ask for it through the getters.
        locationHelper = new LocationHelper(this);
        Fresco.initialize(this);
        ApiClient.init();
        // The notifier exists before startIM creates the conversation listeners with this
        // application.
        conversationNotifier = MessageNotifier.getInstance(this);
        startIM();
        PushAgent pushAgent = PushAgent.getInstance(this);
        // Both push handlers are set before enable turns the push agent on.
        pushAgent.setMessageHandler(new NotificationHandler(this));
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
        pushAgent.enable();
        // Cache clearing is added to IdleTaskQueue instead of running during start-up.
        IdleTaskQueue.getInstance().add(new CacheClearTask(this, "cache"));
    }
}
