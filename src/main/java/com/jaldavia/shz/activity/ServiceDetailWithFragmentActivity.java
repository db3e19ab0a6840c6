/*
 * Shows one service item's detail screen. It reads the item id from the launching intent, asks
 * ServiceApi for the detail, and binds the result into a header (photo banner, seller card, price,
 * scope, service way, SKU) and a footer of chat, like, comment and buy actions. Below the header,
 * a tab grid swaps a comment, timeline or discussion-board fragment into one container; each
 * fragment is created once and reused. CommentInputController owns the comment box, swapping it
 * with the footer and posting comments or replies. Listener and callback classes elsewhere reach
 * private state through the public static accessors near the end.
 */
package com.jaldavia.shz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailCommentFragment;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;
import com.jaldavia.shz.adapter.PopupPhotoAdapter;
import com.jaldavia.shz.adapter.ServiceDetailPhotoViewPageAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHandler;
import unnamed.AddressClickListener;
import unnamed.AdPageChangeListener;
import unnamed.AddressInfo;
import unnamed.AlbumItemClickListener;
import unnamed.BottomMenuPopup;
import unnamed.BuyClickListener;
import unnamed.ChatClickListener;
import unnamed.AppConfig;
import unnamed.CollectionUtils;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentCallback;
import unnamed.CommentEntryClickListener;
import unnamed.DensityUtils;
import unnamed.EarnestGroupClickListener;
import unnamed.EarnestPayClickListener;
import unnamed.ImageUrlUtil;
import unnamed.LikeAddCallback;
import unnamed.LikeApi;
import unnamed.LikeCancelCallback;
import unnamed.LikeClickListener;
import unnamed.LoadDetailCallback;
import unnamed.PhotoClickCallback;
import unnamed.PreOrderForm;
import unnamed.ScopeItem;
import unnamed.SellerInfoClickListener;
import unnamed.ServiceApi;
import unnamed.ServiceDetail;
import unnamed.ServiceScopeClickListener;
import unnamed.ShareListener;
import unnamed.ShareMenuItem;
import unnamed.ShareMenuItemClickListener;
import unnamed.ShareMenuPopup;
import unnamed.SkuClickListener;
import unnamed.SkuItem;
import unnamed.SquareClickListener;
import unnamed.StringUtil;
import unnamed.TabAdapter;
import unnamed.TabItem;
import unnamed.LogEvent;
import unnamed.Logger;
import unnamed.UserInfo;
import unnamed.UserJob;
import unnamed.Navigator;

/**
 * bindServiceDetail is the entry point for loaded data. It must run after initViews, since every
 * bind step writes into views bound there.
 */
public class ServiceDetailWithFragmentActivity extends BaseActivity {

    @Bind(R.id.contentRoot)
    public ViewGroup contentRoot;

    @Bind(R.id.servicePriceLayout)
    ViewGroup servicePriceLayout;

    @Bind(R.id.earnestLayout)
    ViewGroup earnestLayout;

    @Bind(R.id.earnestValue)
    TextView earnestValue;

    @Bind(R.id.earnestPayLink)
    TextView earnestPayLink;

    @Bind(R.id.finalPayAmount)
    TextView finalPayAmount;

    @Bind(R.id.earnestDetailLayout)
    ViewGroup earnestDetailLayout;

    @Bind(R.id.earnestPrice)
    TextView earnestPrice;

    @Bind(R.id.earnestOriPrice)
    TextView earnestOriPrice;

    @Bind(R.id.finalPayTime)
    TextView finalPayTime;

    @Bind(R.id.titleBar)
    RelativeLayout titleBar;

    @Bind(R.id.action_bar_button_back)
    public TextView action_bar_button_back;

    @Bind(R.id.action_bar_title)
    TextView action_bar_title;

    @Bind(R.id.action_bar_button_right)
    public TextView action_bar_button_right;

    @Bind(R.id.adViewLayout)
    ViewGroup adViewLayout;

    @Bind(R.id.adViewpager)
    ViewPager adViewPager;

    @Bind(R.id.adViewIndicator)
    CirclePageIndicator adViewIndicator;

    @Bind(R.id.detail_online_status)
    TextView userOnLineStatusView;

    @Bind(R.id.detail_seller_info_group)
    View sellerInfoGroup;

    @Bind(R.id.detail_user_nick)
    TextView userNickView;

    @Bind(R.id.detail_user_avatar)
    ImageView userAvatar;

    @Bind(R.id.detail_sex_icon)
    TextView sexIcon;

    @Bind(R.id.detail_user_tag)
    LinearLayout userTagView;

    @Bind(R.id.jobsViewGroup)
    LinearLayout jobsViewGroup;

    @Bind(R.id.userJobTitle)
    TextView userJobTitle;

    @Bind(R.id.detail_real_name_auth_status)
    TextView realNameAuthStatus;

    @Bind(R.id.detail_zm_level)
    TextView zmLevel;

    @Bind(R.id.detail_skill_tv)
    TextView skillAuth;

    @Bind(R.id.sellCountText)
    TextView sellCountText;

    @Bind(R.id.itemStockView)
    TextView itemStockText;

    @Bind(R.id.service_detail_footer)
    View detailFooter;

    @Bind(R.id.detail_skill_group)
    View detail_skill_group;

    @Bind(R.id.skuValue)
    TextView skuValue;

    @Bind(R.id.detail_latest_sell_ll)
    public LinearLayout latestSellGroup;

    @Bind(R.id.navTabView)
    GridView navTabView;
    private TabAdapter tabAdapter;

    @Bind(R.id.detail_comment_input_group)
    View inputViewGroup;

    private LayoutInflater inflater;

    /**
     * Created in initViews and also handed to the discussion-board fragment as its ReplyListener.
     */
    private CommentInputController commentInputController;
    private PopupWindow photoPopup;
    private ShareMenuPopup shareMenu;

    /**
     * The key for every request on this screen: the detail load, likes, pre-order, report and
     * fragment arguments. It is also parsed as a long when a comment is posted.
     */
    private String itemId;
    private ServiceDetail serviceDetail;
    /**
     * Set only from a successful pre-order result; holds the SKU name that the SKU line then
     * shows.
     */
    private PreOrderForm preOrderForm;

    private BottomMenuPopup bottomMenu;

    /**
     * 评论列表Fragment
     */
    private ServiceDetailCommentFragment commentFragment;

    private ServiceDetailDynamicFragment timeLineFragment;

    private ServiceDetailBbsFragment msgBoardFragment;

    /**
     * 当前页
     */
    private int currentIndex = 0;

    /**
     * Alpha applied to the title bar background in onResume. It starts at 0, so a resumed screen
     * shows a transparent bar unless the value changes.
     */
    private int titleAlpha = 0;

    /**
     * Rebuilt by bindTabs. TabClickListener indexes into this list by grid position, so list order
     * must match the adapter's order.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();

    private TabItem selectedTab = new TabItem();

    /**
     * ActivityHandler is given this activity; bindLatestSell posts message 1 to it.
     */
    Handler handler = new ActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because ButterKnife.bind looks every id up in
        // this content.
        setContentView(R.layout.activity_service_detail_header_with_frag);
        itemId = getIntent().getStringExtra("id");

        initViews();
        loadServiceDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bar's background is forced fully opaque while the screen is paused and goes back to
        // titleAlpha in onResume.
        titleBar.getBackground().setAlpha(255);
        titleBar.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleBar.getBackground().setAlpha(titleAlpha);
        titleBar.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment bar, which brings the footer back. The screen is left
        // only when the bar is already hidden.
        if (inputViewGroup.getVisibility() == View.VISIBLE) {
            commentInputController.hideInputBar();
        } else {
            super.onBackPressed();
        }
    }

    void initViews() {
        inflater = getLayoutInflater();
        ButterKnife.bind(this);

        // The footer starts hidden until the detail is bound (bindFooter shows it). onBackPressed and
        // the controller's hideInputBar also bring it back.
        detailFooter.setVisibility(View.GONE);

        // The comment box and its commit button are looked up directly instead of being bound as
        // fields.
        EditText commentInput = (EditText) findViewById(R.id.comment_input_text);
        TextView commentCommit = (TextView) findViewById(R.id.comment_input_commit);
        // inputViewGroup is passed as the reply bar and the footer as the default bar; the
        // controller swaps the visibility of these two.
        commentInputController = new CommentInputController(commentInput, inputViewGroup,
                detailFooter);
        commentCommit.setOnClickListener(commentInputController);

        navTabView.setOnItemClickListener(new TabClickListener());
    }

    /**
     * Lists the detail's images in a centred popup; item taps go to AlbumItemClickListener with
     * this activity.
     */
    private void showAlbumPopup(ServiceDetail serviceDetail) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.album_list, null);
        ListView albumList = (ListView) popupView.findViewById(R.id.album_list);
        albumList.setAdapter(new PopupPhotoAdapter(this, serviceDetail.getImages()));
        albumList.setOnItemClickListener(new AlbumItemClickListener(this));
        // Passing true makes the popup focusable. The BitmapDrawable background is what lets it be
        // dismissed by a touch outside on platform versions that need a background for that.
        photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setAnimationStyle(R.style.PopupWindowAnimation);
        photoPopup.showAtLocation(contentRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * The loading view covers contentRoot while the request runs; the reply goes to
     * LoadDetailCallback, which holds this activity.
     */
    public void loadServiceDetail() {
        showLoadingView(contentRoot);
        ServiceApi.getServiceDetail(itemId, null, new LoadDetailCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 130 is the request code startPreOrder passes to openForResult. Any other code, or a
        // cancelled result, leaves the SKU line untouched.
        if (requestCode == 130 && RESULT_OK == resultCode) {
            preOrderForm = (PreOrderForm) data.getSerializableExtra("preOrderFormVO");
            if (preOrderForm != null) {
                skuValue.setText(preOrderForm.getItemSkuName());
                skuValue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The steps run in this order: bindServiceInfo also binds the price and the tabs, and
     * bindFooter runs last and makes the footer visible.
     */
    public void bindServiceDetail(ServiceDetail serviceDetail) {
        this.serviceDetail = serviceDetail;
        bindLatestSell(serviceDetail);
        bindAdBanner(serviceDetail);
        bindUser(serviceDetail);
        bindServiceInfo(serviceDetail);
        bindFooter(serviceDetail);
    }

    void bindServiceInfo(final ServiceDetail serviceDetail) {
        action_bar_title.setText(serviceDetail.getTag());
        ((TextView) findViewById(R.id.detail_service_title)).setText(getString(R.string.label_i_can) + serviceDetail.getTag());
        bindPrice(serviceDetail);

        ViewGroup starGroup = (ViewGroup) findViewById(R.id.detail_judge_star_icon_group);
        View starView = inflater.inflate(R.layout.activity_sku_service_detail_stars, null);
        // The red stars are clipped to a share of a 100dp track. For example, at 3x density the
        // track is 300px, so grade 4.5 gives 300 * 4.5 / 5 = 270px, and grade 5 fills it.
        starView.findViewById(R.id.star_red_group).getLayoutParams().width =
                (int) ((int) AppConfig.dpToPx(100.0F, this) * serviceDetail.getGrade() / 5.0D);
        starGroup.removeAllViews();
        starGroup.addView(starView);

        sellCountText.setText(String.format(getString(R.string.sell_count), serviceDetail.getSellCount()));
        // Stock shows only for items not sold by service capacity and with a positive quantity; a
        // quantity of zero hides the line.
        if (!serviceDetail.isServiceCapacity() && serviceDetail.getQuantitySum() > 0) {
            itemStockText.setText(String.format(getString(R.string.item_stock), serviceDetail.getQuantitySum()));
            itemStockText.setVisibility(View.VISIBLE);
        } else {
            itemStockText.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.detail_service_desc)).setText(serviceDetail.getContent());

        View locationGroup = findViewById(R.id.detail_location_group);
        TextView locationText = (TextView) findViewById(R.id.detail_location);
        // A negative distance hides the location row; zero or more is formatted by DensityUtils.
        if (serviceDetail.getDistance() < 0) {
            locationGroup.setVisibility(View.GONE);
        } else {
            locationGroup.setVisibility(View.VISIBLE);
            String distance = DensityUtils.formatDistance(serviceDetail.getDistance());
            locationText.setText(distance);
        }

        View mcoinGroup = findViewById(R.id.detail_can_mcoin_group);
        // Only a value of exactly 1 sets the text. In that case the group's visibility is left as
        // the layout has it; any other value hides it.
        if (serviceDetail.getPointSupport() == 1) {
            ((TextView) findViewById(R.id.detail_can_mcoin)).setText("可用M豆");
        } else {
            mcoinGroup.setVisibility(View.GONE);
        }

        View redPackLayout = findViewById(R.id.redPackSupportLayout);
        if (serviceDetail.getRedpackSupport()) {
            ((TextView) findViewById(R.id.redPackSupport)).setText("可用红包");
            // The seller's red papers to collect (GetRedPapersActivity).
            final String sellerId = serviceDetail.getUserId();
            redPackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    extras.putString("sellerId", sellerId);
                    Navigator.getInstance().navigate("getRedPapers", extras, ServiceDetailWithFragmentActivity.this);
                }
            });
        } else {
            redPackLayout.setVisibility(View.GONE);
        }

        ViewGroup scopeGroup = (ViewGroup) findViewById(R.id.detail_service_scope_group);
        ViewGroup scopeList = (ViewGroup) findViewById(R.id.detail_service_scope_ll);
        View scopeRight = findViewById(R.id.detail_service_scope_right);
        List<ScopeItem> itemScope = serviceDetail.getItemScope();
        List<ScopeItem> scopeItems = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(itemScope)) {
            // At most three scope rows are shown. With 5 items, count is 3, so the arrow appears
            // and items 0 to 2 are added. With 2 items, both are added and the arrow keeps its
            // layout visibility. Clicking the group hands the whole detail to
            // ServiceScopeClickListener.
            int count = Math.min(3, itemScope.size());
            if (count >= 3) {
                scopeRight.setVisibility(View.VISIBLE);
                scopeItems.addAll(itemScope.subList(0, count));
            } else {
                scopeItems.addAll(itemScope);
            }
            for (ScopeItem item : scopeItems) {
                View scopeView = inflater.inflate(R.layout.service_detail_scope, null);
                TextView scopeKey = (TextView) scopeView.findViewById(R.id.service_scope_key);
                TextView scopeValue = (TextView) scopeView.findViewById(R.id.service_scope_value);
                scopeKey.setText(item.getName() + "：");
                scopeValue.setText(item.getValue());
                scopeList.addView(scopeView);
            }
            scopeGroup.setOnClickListener(new ServiceScopeClickListener(this, serviceDetail));
            scopeGroup.setVisibility(View.VISIBLE);
        } else {
            scopeGroup.setVisibility(View.GONE);
        }

        AddressInfo addressInfo = serviceDetail.getAddressInfo();
        TextView serviceWayView = (TextView) findViewById(R.id.detail_service_view);
        String serviceWay;
        // The service type picks the label. Type 1 is a door visit, prefixed by the city when
        // present. Type 2 is in-store, with the address name when an address exists. Type 3 is
        // online. Type 4 is mailed and also relabels the buy button. Any other value gets the bare
        // prefix.
        switch (serviceDetail.getServiceType()) {
            case 1:
                serviceWay = "服务方式：" + (TextUtils.isEmpty(serviceDetail.getCityName()) ? "" : serviceDetail.getCityName()) + "上门";
                break;
            case 2:
                if (addressInfo != null) {
                    serviceWay = "服务方式：到店-" + addressInfo.getAddressName();
                    // The address opens only when both coordinate strings are non-empty; otherwise
                    // the line stays plain text.
                    if (!TextUtils.isEmpty(addressInfo.getPoiLongitude()) && !TextUtils.isEmpty(addressInfo.getPoiLatitude())) {
                        serviceWayView.setOnClickListener(new AddressClickListener(this, addressInfo));
                    }
                } else {
                    serviceWay = "服务方式：" + "到店";
                }
                break;
            case 3:
                serviceWay = "服务方式：" + "线上";
                break;
            case 4:
                ((TextView) findViewById(R.id.detail_buy_bt)).setText("立即购买");
                // An isSpot value of 1 picks the first mailed label; any other value picks the
                // second.
                if (serviceDetail.getIsSpot() == 1) {
                    serviceWay = "服务方式：" + "邮寄(现做)";
                } else {
                    serviceWay = "服务方式：" + "邮寄(定制)";
                }
                break;
            default:
                serviceWay = "服务方式：";
                break;
        }
        serviceWayView.setText(serviceWay);

        View cityLayout = findViewById(R.id.cityLayout);
        TextView cityName = (TextView) findViewById(R.id.cityName);
        if (!TextUtils.isEmpty(serviceDetail.getCityName())) {
            cityLayout.setVisibility(View.VISIBLE);
            cityName.setText(serviceDetail.getCityName());
        } else {
            cityLayout.setVisibility(View.GONE);
            cityName.setText("");
        }

        View squareGroup = findViewById(R.id.detail_square_group);
        TextView squareName = (TextView) findViewById(R.id.detail_square_name);
        if (serviceDetail.getNearestGezi() == null) {
            squareGroup.setVisibility(View.GONE);
        } else {
            squareGroup.setVisibility(View.VISIBLE);
            squareGroup.setOnClickListener(new SquareClickListener(this, serviceDetail));
            squareName.setText("该服务来自 " + serviceDetail.getNearestGezi().getGeziName());
        }

        View skuGroup = findViewById(R.id.detail_sku_group);
        TextView skuName = (TextView) findViewById(R.id.detail_sku_name);
        // skuValueText is looked up by the same id the skuValue field was bound with.
        TextView skuValueText = (TextView) findViewById(R.id.skuValue);
        TextView skuIconRight = (TextView) findViewById(R.id.skuIconRight);
        if (CollectionUtils.isNotEmpty(serviceDetail.getSku())) {
            // A single SKU needs no choice: its name is shown and the group is disabled. With
            // several SKUs, only the group title changes, and only when a title is provided.
            if (serviceDetail.getSku().size() == 1) {
                skuName.setText("单位");
                skuValueText.setText(((SkuItem) serviceDetail.getSku().get(0)).getName());
                skuValue.setVisibility(View.VISIBLE);
                skuIconRight.setVisibility(View.GONE);
                skuGroup.setEnabled(false);
            } else {
                if (!TextUtils.isEmpty(serviceDetail.getSkuTitle())) {
                    skuName.setText(serviceDetail.getSkuTitle());
                }
            }
        }
        // When the signed-in user is the item's seller, the SKU group is disabled as well.
        if (TextUtils.equals(AppConfig.getInstance().getUserId(), serviceDetail.getUserId())) { // 我是卖家
            skuGroup.setEnabled(false);
        }
        // The listener is set in every case, but a disabled group does not deliver clicks, so the
        // two cases above make it inert.
        skuGroup.setOnClickListener(new SkuClickListener(this));

        bindTabs(serviceDetail);
    }

    /**
     * 绑定评价、服务动态、讨论区
     */
    private void bindTabs(ServiceDetail serviceDetail) {
        // Clearing first keeps a rebind from stacking extra tabs; the new adapter gets this same
        // list object.
        tabs.clear();

        TabItem commentItem = new TabItem();
        // The tab ids "0", "1" and "2" must match the cases in showTabFragment.
        commentItem.setTabId("0");
        commentItem.setTabName("评价");
        commentItem.setCount(serviceDetail.getEvaluationCount());
        commentItem.setSelected(true);
        tabs.add(commentItem);

        TabItem timeLineItem = new TabItem();
        timeLineItem.setTabId("1");
        timeLineItem.setTabName("服务动态");
        timeLineItem.setCount(serviceDetail.getTimeLineCount());
        tabs.add(timeLineItem);

        TabItem msgBoardItem = new TabItem();
        msgBoardItem.setTabId("2");
        msgBoardItem.setTabName("讨论区");
        msgBoardItem.setCount(serviceDetail.getMessageCount());
        tabs.add(msgBoardItem);

        tabAdapter = new TabAdapter(this, tabs);
        // One column per tab puts all three tabs in a single row.
        navTabView.setNumColumns(tabs.size());
        navTabView.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();

        // The comment tab starts selected, so its fragment is shown straight away.
        selectedTab = tabs.get(0);
        showTabFragment(selectedTab.getTabId());
    }

    public void startPreOrder() {
        // Guests are sent to sign-in instead. A completed pre-order comes back through
        // onActivityResult with code 130.
        if (AppConfig.getInstance().isLoggedIn()) {
            Bundle params = new Bundle();
            params.putString("itemId", itemId);
            Navigator.getInstance().openForResult("preOrder", params, 130, this);
        } else {
            Navigator.getInstance().open("signin");
        }
    }

    void bindLatestSell(ServiceDetail serviceDetail) {
        TextView latestSellText = (TextView) findViewById(R.id.detail_latest_sell);
        // latestOrderTime is read as seconds: it is divided by 60 and compared with the current
        // minute. A diff of 45 reads as 45 minutes, and 150 reads as 150 / 60 = 2 hours. A diff of
        // 1440 or more gives the fixed one-day text. A time in the future gives a negative diff
        // and lands in the minutes branch.
        long latestOrderTime = serviceDetail.getLatestOrderTime();
        if (latestOrderTime > 0) {
            long nowMinutes = System.currentTimeMillis() / 1000 / 60;
            long lastOrderTimeMinutes = latestOrderTime / 60;
            long diff = nowMinutes - lastOrderTimeMinutes;
            if (diff < 60) {// 一小时以内
                latestSellText.setText(diff + "分钟前卖出一笔");
            } else if (diff < (60 * 24)) { // 24小时以内
                latestSellText.setText(diff / 60 + "小时前卖出一笔");
            } else {
                latestSellText.setText("一天前卖出一笔");
            }
            SimpleDraweeView buyerAvatar = (SimpleDraweeView) findViewById(R.id.detail_latest_buyer_avatar);
            int width = buyerAvatar.getLayoutParams().width;
            // The avatar URL is sized to the view's layout width; the image is left unset when the
            // URL comes back empty.
            String url = ImageUrlUtil.getImageUrl(serviceDetail.getLatestOrderUserAvatar(), width);
            if (!TextUtils.isEmpty(url)) {
                buyerAvatar.setImageURI(Uri.parse(url));
            }
            latestSellGroup.setVisibility(View.VISIBLE);
            Animation popRight = AnimationUtils.loadAnimation(this, R.anim.popwindow_right_in);
            latestSellGroup.startAnimation(popRight);
            // The banner slides in from the right, and ActivityHandler receives message 1 five
            // seconds later.
            handler.sendEmptyMessageDelayed(1, 5000);
        } else {
            // A zero or negative time hides the banner.
            latestSellGroup.setVisibility(View.GONE);
        }
    }

    void bindAdBanner(ServiceDetail serviceDetail) {
        // With no images the whole photo banner is hidden.
        if (CollectionUtils.isEmpty(serviceDetail.getImages())) {
            adViewLayout.setVisibility(View.GONE);
        } else {
            ServiceDetailPhotoViewPageAdapter adapter = new ServiceDetailPhotoViewPageAdapter(this, serviceDetail.getImages());
            adapter.setPhotoClickCallback(new PhotoClickCallback(this, serviceDetail));
            adViewPager.setAdapter(adapter);
            // Once the indicator owns the pager it acts as the pager's page listener, so the
            // page-change listener is registered on the indicator rather than on the pager.
            adViewIndicator.setViewPager(adViewPager);
            adViewLayout.setVisibility(View.VISIBLE);
            adViewIndicator.setOnPageChangeListener(new AdPageChangeListener(this));
        }
    }

    void bindUser(ServiceDetail serviceDetail) {
        final UserInfo user = serviceDetail.getUser();
        // Without a user, the seller card keeps its layout defaults; bindFooter checks for a user
        // separately.
        if (user == null)
            return;

        Uri uri; // 头像
        // An empty avatar falls back to a default picked from the user id and gender.
        if (TextUtils.isEmpty(user.getUserAvatar())) {
            uri = ImageUrlUtil.getDefaultAvatar(ServiceDetailWithFragmentActivity.this,
                    String.valueOf(user.getUserId()), user.getUserGender());
            userAvatar.setImageURI(uri);
        } else {
            uri = Uri.parse(ImageUrlUtil.getImageUrl(user.getUserAvatar(), userAvatar.getLayoutParams().width));
            userAvatar.setImageURI(uri);
        }

        sellerInfoGroup.setOnClickListener(new SellerInfoClickListener(this, user));

        userNickView.setText(user.getUserName()); // 昵称

        // A null gender hides the icon. "woman" or "F" picks the female icon, and any other string
        // picks the male one.
        if (user.getUserGender() == null) {// 性别
            sexIcon.setVisibility(View.GONE);
        } else if (user.getUserGender().equals("woman")
                || user.getUserGender().equals("F")) {
            sexIcon.setText(getResources().getString(R.string.icon_gender_f));
            sexIcon.setBackgroundResource(R.drawable.bg_gender_icon_f);
        } else {
            sexIcon.setText(getResources().getString(R.string.icon_gender_m));
            sexIcon.setBackgroundResource(R.drawable.bg_gender_icon_m);
        }

        // Clearing first keeps job rows from piling up if the user is bound again.
        jobsViewGroup.removeAllViews();
        if (CollectionUtils.isNotEmpty(user.getJobs())) {
            for (UserJob job : user.getJobs()) {
                View jobView = inflater.inflate(R.layout.item_dynamic_user_job, null);
                SimpleDraweeView avatarView = (SimpleDraweeView) jobView.findViewById(R.id.avatar);
                TextView titleView = (TextView) jobView.findViewById(R.id.title);
                // A job without an icon hides the icon view and clears its image.
                if (!TextUtils.isEmpty(job.getIconUrl())) {
                    avatarView.setImageURI(Uri.parse(job.getIconUrl()));
                    avatarView.setVisibility(View.VISIBLE);
                } else {
                    avatarView.setImageURI(null);
                    avatarView.setVisibility(View.GONE);
                }
                titleView.setText(job.getTitle());
                jobsViewGroup.addView(jobView);
            }
            jobsViewGroup.setVisibility(View.VISIBLE);
        } else {
            jobsViewGroup.removeAllViews();
            jobsViewGroup.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getJobTitle())) {
            userJobTitle.setText(user.getJobTitle());
            userJobTitle.setVisibility(View.VISIBLE);
        } else {
            userJobTitle.setVisibility(View.GONE);
        }

        if (user.getRealNameCert() == 1) { // 实名认证状态
            realNameAuthStatus.setText("已实名认证");
        } else {
            realNameAuthStatus.setText("未实名认证");
        }

        if (TextUtils.isEmpty(user.getZmLevel())) {// 芝麻信用
            zmLevel.setText("芝麻信用未绑定");
        } else {
            zmLevel.setText("芝麻信用" + user.getZmLevel());
        }

        List<String> certList = user.getCertList();
        // Only the first certificate is shown. With none, the skill group keeps its layout
        // visibility.
        if (CollectionUtils.isNotEmpty(certList)) {
            skillAuth.setText(certList.get(0).toString());
            detail_skill_group.setVisibility(View.VISIBLE);
        }
    }

    private void bindFooter(ServiceDetail serviceDetail) {
        ViewGroup chatGroup = (ViewGroup) findViewById(R.id.chat_ll);
        SimpleDraweeView footAvatar = (SimpleDraweeView) findViewById(R.id.foot_user_avatar);
        String avatar;
        // The footer avatar is set only when there is a user and the sized URL is non-empty.
        if (serviceDetail.getUser() != null) {
            avatar = ImageUrlUtil.getImageUrl(serviceDetail.getUser().getUserAvatar(), footAvatar.getLayoutParams().width);
            if (!TextUtils.isEmpty(avatar)) {
                footAvatar.setImageURI(Uri.parse(avatar));
            }
        }
        // The chat click gets the whole detail. The footer becomes visible here, ending the hidden
        // state set in initViews.
        chatGroup.setOnClickListener(new ChatClickListener(this, serviceDetail));
        detailFooter.setVisibility(View.VISIBLE);

        TextView likeIconView = (TextView) findViewById(R.id.foot_like_icon);
        TextView isLikeView = (TextView) findViewById(R.id.isLike);
        LinearLayout likeLayout = (LinearLayout) findViewById(R.id.like_ll);
        // Any non-zero isLike shows the active star and the liked text; zero keeps the layout's
        // default look.
        if (serviceDetail.getIsLike() != 0) {
            likeIconView.setText(getResources().getString(R.string.icon_star_active));
            likeIconView.setTextColor(getResources().getColor(R.color.brand_b));
            isLikeView.setText(getResources().getString(R.string.liked));
        }
        // The like listener is given both views so it can update them when the like state changes.
        likeLayout.setOnClickListener(new LikeClickListener(this, serviceDetail,
                likeIconView, isLikeView));

        findViewById(R.id.pl_ll).setOnClickListener(new CommentEntryClickListener(this));

        ViewGroup earnestGroup = (ViewGroup) findViewById(R.id.earnest_ll);
        TextView countdownView = (TextView) findViewById(R.id.earnestCountdownView);
        TextView earnestPayButton = (TextView) findViewById(R.id.earnestPayButton);
        TextView buyButton = (TextView) findViewById(R.id.detail_buy_bt);

        // An editable value of 1 blocks buying and chat. Without an earnest, the buy button is
        // greyed and disabled and the earnest group is hidden. With an earnest, the buy button is
        // hidden and the earnest group is greyed and disabled instead.
        if (serviceDetail.getEditable() == 1) { // 不能购买，不能聊天
            chatGroup.setEnabled(false);
            if (TextUtils.isEmpty(serviceDetail.getEarnest())) {
                buyButton.setTextColor(getResources().getColor((R.color.white)));
                buyButton.setBackgroundColor(getResources().getColor(R.color.grey_b));
                buyButton.setEnabled(false);
                earnestGroup.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.GONE);
                earnestPayButton.setTextColor(getResources().getColor((R.color.white)));
                earnestGroup.setBackgroundColor(getResources().getColor(R.color.grey_b));
                earnestGroup.setEnabled(false);
            }
        } else { // 可购买，可聊天
            chatGroup.setEnabled(true);
            buyButton.setEnabled(true);
            earnestPayButton.setEnabled(true);
            // Otherwise, an earnest replaces the buy button with the earnest group and its
            // end-time text; with no earnest, the buy button shows and starts BuyClickListener.
            if (!TextUtils.isEmpty(serviceDetail.getEarnest())) {
                buyButton.setVisibility(View.GONE);
                countdownView.setText(serviceDetail.getFinalPayTime() + "后结束");
                earnestGroup.setVisibility(View.VISIBLE);
                earnestGroup.setOnClickListener(new EarnestGroupClickListener(this));
            } else {
                earnestGroup.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setOnClickListener(new BuyClickListener(this));
            }
        }
    }

    private void bindPrice(ServiceDetail serviceDetail) {
        // A non-empty earnest switches the header to the deposit layout and hides the normal price
        // block. Each branch fills its own promotion-tag row.
        if (!TextUtils.isEmpty(serviceDetail.getEarnest())) {
            earnestLayout.setVisibility(View.VISIBLE);
            earnestDetailLayout.setVisibility(View.VISIBLE);
            earnestValue.setText(String.format(getString(R.string.tail_yuan), serviceDetail.getEarnest()));
            finalPayAmount.setText(String.format(getString(R.string.final_pay_amount), serviceDetail.getFinalPay()));

            // Without a promotion price, the list price is used as the deposit price. With one,
            // the promotion price is shown and the list price appears struck through.
            if (TextUtils.isEmpty(serviceDetail.getPromotionPrice())) {
                earnestPrice.setText(String.format(getString(R.string.earnest_price), serviceDetail.getPrice()));
                earnestOriPrice.setVisibility(View.GONE);
            } else {
                earnestPrice.setText(String.format(getString(R.string.earnest_price), serviceDetail.getPromotionPrice()));
                earnestOriPrice.setText(String.format(getString(R.string.tail_yuan), serviceDetail.getPrice()));
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through.
                earnestOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                earnestOriPrice.setVisibility(View.VISIBLE);
            }

            earnestPayLink.setOnClickListener(new EarnestPayClickListener(this, serviceDetail));
            finalPayTime.setText(String.format(getString(R.string.final_pay_time), serviceDetail.getFinalPayTime()));

            servicePriceLayout.setVisibility(View.GONE);
            bindPromotionTags((LinearLayout) findViewById(R.id.earnestPromotionTagLayout), serviceDetail);
        } else {
            earnestDetailLayout.setVisibility(View.GONE);
            earnestLayout.setVisibility(View.GONE);

            servicePriceLayout.setVisibility(View.VISIBLE);
            TextView promotionTag = (TextView) findViewById(R.id.detail_promotion_tag);
            TextView priceView = (TextView) findViewById(R.id.detail_price);
            SimpleDraweeView bigPromotionView = (SimpleDraweeView) findViewById(R.id.bigPromotionIcon);
            TextView originPriceView = (TextView) findViewById(R.id.detail_origin_price);
            if (TextUtils.isEmpty(serviceDetail.getPromotionPrice())) {
                priceView.setText(String.format(getString(R.string.tail_yuan), serviceDetail.getPrice()));
            } else {
                promotionTag.setVisibility(View.VISIBLE);
                priceView.setText(String.format(getString(R.string.tail_yuan), serviceDetail.getPromotionPrice()));
                originPriceView.setText(String.format(getString(R.string.tail_yuan), serviceDetail.getPrice()));
                originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                        | Paint.ANTI_ALIAS_FLAG);
                originPriceView.setVisibility(View.VISIBLE);
            }
            // The big promotion icon shows only when a URL is present; otherwise its image is
            // cleared.
            if (!TextUtils.isEmpty(serviceDetail.getBigPromotionIcon())) {
                bigPromotionView.setVisibility(View.VISIBLE);
                bigPromotionView.setImageURI(Uri.parse(serviceDetail.getBigPromotionIcon()));
            } else {
                bigPromotionView.setVisibility(View.GONE);
                bigPromotionView.setImageURI(null);
            }

            bindPromotionTags((LinearLayout) findViewById(R.id.normalPromotionTagLayout), serviceDetail);
        }
    }

    void bindPromotionTags(LinearLayout promotionTagsLayout, ServiceDetail serviceDetail) {
        // Tags are appended without clearing the layout. Inflating with the parent and
        // attachToRoot false gives each tag the LinearLayout's layout params before addView.
        if (CollectionUtils.isNotEmpty(serviceDetail.getPromotionTips())) {
            for (String promotionTip : serviceDetail.getPromotionTips()) {
                View tagItem = LayoutInflater.from(this).inflate(R.layout.item_promotion_tag, promotionTagsLayout, false);
                TextView textItemTag = (TextView) tagItem.findViewById(R.id.textItemTag);
                textItemTag.setText(promotionTip);
                promotionTagsLayout.addView(tagItem);
            }
        }
    }

    private void toggleLike(ServiceDetail serviceDetail, TextView likeIconView,
                            TextView isLikeView) {
        // An isLike of 0 means not yet liked, so the request adds a like; any other value cancels
        // it.
        if (serviceDetail.getIsLike() == 0) {
            sendLikeRequest(serviceDetail, true, likeIconView, isLikeView);
        } else {
            sendLikeRequest(serviceDetail, false, likeIconView, isLikeView);
        }
    }

    private void sendLikeRequest(ServiceDetail serviceDetail, Boolean isLike,
                                 TextView likeIconView, TextView isLikeView) {
        JSONObject params;
        // If building the JSON throws, no request is sent and the footer views stay as they are.
        try {
            params = new JSONObject();
            params.put("itemId", itemId);
            if (isLike) {
                // Both callbacks receive the detail and the two footer views along with this
                // activity.
                LikeApi.addLike(params, new LikeAddCallback(this,
                        serviceDetail, likeIconView, isLikeView));
            } else {
                LikeApi.cancelLike(params, new LikeCancelCallback(this,
                        serviceDetail, likeIconView, isLikeView));
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Opens sign-in with an action string; the comment controller passes "services/" followed by
     * the item id.
     */
    private void openLoginRoute(String action) {
        Bundle params = new Bundle();
        params.putString("action", action);
        Navigator.getInstance().open("signin", params);
    }

    @OnClick(R.id.action_bar_button_back)
    public void myHandleBack(View view) {
        // handleBack comes from BaseActivity; the binder also names this method in the back
        // button's description.
        handleBack(view);
    }

    @OnClick(R.id.action_bar_button_right)
    public void initPopupWindow(View view) {
        // The menu is built once and reused on later calls.
        if (shareMenu == null) {
            shareMenu = new ShareMenuPopup(this, R.layout.popup_window_share_menu, -2);
        }
        // The four items are rebuilt and set on every call, at indexes 0 to 3.
        List<ShareMenuItem> shareMenuItems = new ArrayList<>();
        shareMenuItems.add(0, new ShareMenuItem(R.string.icon_share, getString(R.string.label_share), 1));
        shareMenuItems.add(1, new ShareMenuItem(R.string.icon_search, getString(R.string.search), 1));
        shareMenuItems.add(2, new ShareMenuItem(R.string.tab_item_home_icon_normal, getString(R.string.tab_item_home_text), 1));
        shareMenuItems.add(3, new ShareMenuItem(R.string.icon_jubao, getString(R.string.report), 1));
        shareMenu.setItems(shareMenuItems);

        View target = view;
        // Tapping the button while the menu is open closes it.
        if (shareMenu.isShowing()) {
            shareMenu.dismiss();
        } else {
            shareMenu.showAsDropDown(target, -50, 0);
        }

        // The item listener is attached after showing, on every call, and is given the tapped
        // view.
        shareMenu.setOnItemClickListener(new ShareMenuItemClickListener(this, view));
    }

    private void openBottomMenu(View parentView) {
        // The tracking event is sent only once the detail has loaded.
        if (serviceDetail != null) {
            LogEvent trackParams = new LogEvent();
            trackParams.setType(6);
            trackParams.setEid("60001");
            trackParams.setPoid(serviceDetail.getPvid());
            Logger.log(trackParams);
        }
        // The bottom menu is created once with the serviceDetail of that moment. Later calls reuse
        // it even if the detail has changed since.
        if (bottomMenu == null)
            bottomMenu = new BottomMenuPopup(this, serviceDetail, new ShareListener(this), 1);
        if (bottomMenu.isShowing()) {
            bottomMenu.dismiss();
        } else {
            bottomMenu.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void openReportActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ReportActivity.class);
        // The item id is sent as the report's target id, with the target extra set to 4.
        intent.putExtra("targetId", String.valueOf(itemId));
        intent.putExtra("target", 4);
        startActivity(intent);
    }

    /**
     * 显示Tab区域
     */
    private void showTabFragment(String tabId) {
        try {
            // Fragment transactions are skipped once the activity is finishing or, on API 17 and
            // later where isDestroyed exists, already destroyed.
            if (isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("itemId", itemId);
            // Each fragment is created on first use with the itemId bundle and reused afterwards;
            // replace swaps it into fragmentView. An unmatched id commits an empty transaction.
            switch (tabId) {
                case "0":
                    if (commentFragment == null) {
                        commentFragment = ServiceDetailCommentFragment.newInstance(bundle);
                    }
                    transaction.replace(R.id.fragmentView, commentFragment);
                    break;
                case "1":
                    if (timeLineFragment == null) {
                        timeLineFragment = ServiceDetailDynamicFragment.newInstance(bundle);
                    }
                    transaction.replace(R.id.fragmentView, timeLineFragment);
                    break;
                case "2":
                    if (msgBoardFragment == null) {
                        msgBoardFragment = ServiceDetailBbsFragment.newInstance(bundle);
                        // The board fragment gets the controller once, when it is created, as its
                        // reply listener.
                        msgBoardFragment.setListener(commentInputController);
                    }
                    transaction.replace(R.id.fragmentView, msgBoardFragment);
                    break;
            }
            // commitAllowingStateLoss avoids the exception a plain commit raises after the
            // activity's state has been saved.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure is printed and the shown fragment stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * These static methods give listener and callback classes access to private members and
     * methods of a given activity.
     */
    public static String getItemId(ServiceDetailWithFragmentActivity activity) {
        return activity.itemId;
    }

    public static void openLoginRoute(ServiceDetailWithFragmentActivity activity, String action) {
        activity.openLoginRoute(action);
    }

    public static void toggleLike(ServiceDetailWithFragmentActivity activity, ServiceDetail serviceDetail,
                                  TextView likeIconView, TextView isLikeView) {
        activity.toggleLike(serviceDetail, likeIconView, isLikeView);
    }

    public static CommentInputController getCommentInputController(ServiceDetailWithFragmentActivity activity) {
        return activity.commentInputController;
    }

    public static void showAlbumPopup(ServiceDetailWithFragmentActivity activity, ServiceDetail serviceDetail) {
        activity.showAlbumPopup(serviceDetail);
    }

    public static PopupWindow getPhotoPopup(ServiceDetailWithFragmentActivity activity) {
        return activity.photoPopup;
    }

    public static ViewPager getAdViewPager(ServiceDetailWithFragmentActivity activity) {
        return activity.adViewPager;
    }

    public static ShareMenuPopup getShareMenu(ServiceDetailWithFragmentActivity activity) {
        return activity.shareMenu;
    }

    public static void openBottomMenu(ServiceDetailWithFragmentActivity activity, View parentView) {
        activity.openBottomMenu(parentView);
    }

    public static void openReportActivity(ServiceDetailWithFragmentActivity activity) {
        activity.openReportActivity();
    }

    public static ServiceDetailBbsFragment getMsgBoardFragment(ServiceDetailWithFragmentActivity activity) {
        return activity.msgBoardFragment;
    }

    class TabClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position guard ignores clicks past the end of the tab list.
            if (position < tabs.size()) {
                selectedTab = tabs.get(position);
                // Only the tab whose id matches the clicked one is marked selected and all others
                // are cleared; the adapter then redraws them.
                for (TabItem tabItem : tabs) {
                    if (tabItem.getTabId().equals(selectedTab.getTabId())) {
                        if (!tabItem.isSelected()) {
                            tabItem.setSelected(true);
                        }
                    } else {
                        tabItem.setSelected(false);
                    }
                }
                tabAdapter.notifyDataSetChanged();

                showTabFragment(selectedTab.getTabId());
            }
        }
    }

    /**
     * Drives the comment bar for this screen. It opens a reply from a comment row, sends either a
     * new comment or a reply on commit, and swaps the bar with the footer.
     */
    public class CommentInputController implements View.OnClickListener,
            AdapterView.OnItemClickListener, ServiceDetailBbsFragment.ReplyListener {
        private InputMethodManager inputMethodManager =
                (InputMethodManager) ServiceDetailWithFragmentActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        private Handler handler = new Handler();
        private EditText commentInput;
        private View replyBar;
        private View defaultBar;
        /**
         * The comment being answered, or null for a new top-level comment. It is set by
         * onItemClick or the board fragment and cleared after sending or hiding.
         */
        private CommentAdapter.CommentHolder selectedReply;

        public CommentInputController(EditText commentInput,
                                      View replyBar, View defaultBar) {
            this.commentInput = commentInput;
            this.replyBar = replyBar;
            this.defaultBar = defaultBar;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Guests leave this screen: finish runs, then sign-in opens with an action pointing
            // back to this item.
            if (!AppConfig.getInstance().isLoggedIn()) {
                finish();
                openLoginRoute("services/" + itemId);
            } else {
                commentInput.setHint(null);
                // The first tap on a row with a holder tag opens a reply to it. With a reply
                // already pending, or on a row with no tag, the tap closes the bar instead.
                if (selectedReply == null && view.getTag() != null) { // 点击回复
                    CommentAdapter.CommentHolder itemViewHolder = (CommentAdapter.CommentHolder) view.getTag();
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                    // The hint falls back to an empty name when the holder has no nick view or no
                    // text.
                    String replyName = (itemViewHolder.buyNick != null && itemViewHolder.buyNick.getText() != null) ?
                            itemViewHolder.buyNick.getText().toString() : "";
                    commentInput.setHint("回复:" + replyName);
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(commentInput, 1);
                    selectedReply = itemViewHolder;
                    replyBar.setVisibility(View.VISIBLE);
                    defaultBar.setVisibility(View.GONE);
                } else {
                    hideInputBar();
                }
            }
        }

        @Override
        public void onClick(View view) {
            if (!AppConfig.getInstance().isLoggedIn()) {
                finish();
                openLoginRoute("services/" + itemId);
            } else {
                // The keyboard closes before the empty check, so an empty send also hides it.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String content = commentInput.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(ServiceDetailWithFragmentActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    // A new comment is sent as type 4 with no atFeedId; a reply is sent as type 2
                    // with the selected comment's id.
                    Long atFeedId = null;
                    int type = 4;
                    if (selectedReply != null) {
                        atFeedId = selectedReply.commentId;
                        type = 2;
                    }
                    // Long.valueOf needs itemId to be a decimal number, or it throws before any
                    // request is made. The box and the reply state are cleared right after this
                    // call, without waiting for CommentCallback.
                    CommentApi.addComment(Long.valueOf(itemId), null, atFeedId, null,
                            content, null, type, new CommentCallback(this));

                    commentInput.setText(null);
                    commentInput.setHint(null);
                    selectedReply = null;
                }
            }
        }

        /** The board opened the input bar to answer a post: the commit button sends the reply. */
        @Override
        public void onReplySelected(CommentAdapter.CommentHolder holder) {
            selectedReply = holder;
        }

        public ServiceDetailWithFragmentActivity getActivity() {
            return ServiceDetailWithFragmentActivity.this;
        }

        /**
         * Opens the bar for a new comment: the box takes focus, the keyboard shows and the footer
         * is swapped out. selectedReply is left as it is.
         */
        public void showInputBar() {
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            commentInput.requestFocus();
            commentInput.setHint(null);
            inputMethodManager.showSoftInput(commentInput, 1);
            replyBar.setVisibility(View.VISIBLE);
            defaultBar.setVisibility(View.GONE);
        }

        /**
         * Reverses showInputBar, and also drops the typed text and any pending reply.
         */
        public void hideInputBar() {
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            commentInput.setText(null);
            replyBar.setVisibility(View.GONE);
            defaultBar.setVisibility(View.VISIBLE);
            selectedReply = null;
        }
    }
}
