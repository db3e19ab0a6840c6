/*
 * Shows the user's profile screen. onCreateView inflates and binds the layout once, hides both
 * error cells, and gives each tappable row its own listener object that holds this fragment. Each
 * onResume then either starts a full user fetch through UserApi, whose result goes to
 * ProfileDataCallback, or fills the views with signed-out placeholders. Listener and callback
 * classes reach the private error cells, guide state and routines through the static accessors at
 * the end. handleAction routes a requested destination and detours to sign-in when no user is
 * logged in.
 */
package com.jaldavia.shz.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.umeng.analytics.MobclickAgent;
import com.kg.core.fragment.BaseFragment;

import unnamed.AppConfig;
import unnamed.ProfileUserClickListener;
import unnamed.ProfileChatClickListener;
import unnamed.ProfilePassphraseClickListener;
import unnamed.ProfileWebClickListener;
import unnamed.ProfileCallKefuClickListener;
import unnamed.ProfileSettingClickListener;
import unnamed.ProfileLoginClickListener;
import unnamed.ProfileLoginCheckClickListener;
import unnamed.ProfileDataCallback;
import unnamed.ProfileNoOpClickListener;
import unnamed.ProfileGuideDismissListener;
import unnamed.ProfileCreditClickListener;
import unnamed.ProfileMoneyClickListener;
import unnamed.ProfileRedPaperClickListener;
import unnamed.ProfileMoneyCoinClickListener;
import unnamed.ProfileBuyOrdersClickListener;
import unnamed.ProfileLikedServicesClickListener;
import unnamed.ProfileSaleOrdersListener;
import unnamed.ProfileServicePublishListener;
import unnamed.EventPoster;
import unnamed.Visibility;
import unnamed.UserApi;
import unnamed.Logger;
import unnamed.Navigator;

public class ProfileFragment extends BaseFragment {
    /**
     * This is the cached inflated layout. Once it is set, later onCreateView calls return it as is
     * and skip binding and listener setup.
     */
    private View rootView;
    private String guideKey;

    @Bind(R.id.profile_group)
    View profileGroup;
    @Bind(R.id.profileAvatar)
    public  SimpleDraweeView imageAvatar;
    @Bind(R.id.nickname)
    public TextView textNick;
    @Bind(R.id.un_login_label)
    public TextView unLogin;

    @Bind(R.id.zm_group)
    public View zmGroup;
    @Bind(R.id.zm_icon)
    public TextView zmIcon;
    @Bind(R.id.zm_value)
    public TextView zmValue;
    @Bind(R.id.complete_rate)
    public TextView completeRate;

    @Bind(R.id.my_mcoin_group)
    View myMcoinGroup;
    @Bind(R.id.earn_mcoin_group)
    View earnMcoinGroup;
    @Bind(R.id.coupon_group)
    View couponGroup;
    @Bind(R.id.money_group)
    View moneyGroup;
    @Bind(R.id.my_mcoin_num)
    public TextView mcoinNum;
    @Bind(R.id.money_num)
    public TextView moneyNum;
    @Bind(R.id.coupon_num)
    public TextView couponNum;

    @Bind(R.id.profileCellBuy)
    RelativeLayout cellBuy;
    @Bind(R.id.buyNum)
    public TextView textBuyNum;

    @Bind(R.id.profileCellLike)
    RelativeLayout cellLike;

    @Bind(R.id.profileCellSale)
    RelativeLayout cellSale;
    @Bind(R.id.sellNum)
    public TextView textSellNum;
    @Bind(R.id.profileCellPublish)
    RelativeLayout cellPublish;
    @Bind(R.id.profileCellContactsUs)
    RelativeLayout profileCellContactsUs;
    @Bind(R.id.profileCellSetting)
    RelativeLayout cellSetting;
    @Bind(R.id.callKefuGroup)
    View callKefuGroup;
    @Bind(R.id.promotion_group)
    View promotionGroup;
    @Bind(R.id.promotion_label)
    public TextView promotionLabelView;
    @Bind(R.id.scrollView)
    public ScrollView scrollView;
    @Bind(R.id.my_banner)
    public TextView myBanner;


    /**
     * These values are public, but in this class only userId is read, by refreshProfile, where
     * null means no profile has been shown yet.
     */
    public String userId;
    public String token;
    public String mobile;
    public String email;
    public String city;
    private LinearLayout errorNetworkCell;
    private LinearLayout errorServerCell;
    private TextView errorServerText;

    private boolean guideShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        // Guarding on rootView limits binding, the error-cell lookups and the listener setup to
        // one run per fragment instance, even when the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);

            // This must come before the listener setup below, which dereferences the bound fields.
            // A missing id throws here.
            ButterKnife.bind(this,rootView);

            errorNetworkCell = (LinearLayout) rootView.findViewById(R.id.cellStatusErrorNetwork);
            errorServerCell = (LinearLayout) rootView.findViewById(R.id.cellStatusErrorServer);
            // The lookup runs inside errorServerCell, so it depends on the previous line having
            // found that cell.
            errorServerText = (TextView) errorServerCell.findViewById(R.id.textStatusErrorServer);
            errorNetworkCell.setVisibility(View.GONE);
            errorServerCell.setVisibility(View.GONE);
            
            profileGroup.setOnClickListener(new ProfileUserClickListener(ProfileFragment.this));
            zmGroup.setOnClickListener(new ProfileCreditClickListener(ProfileFragment.this));
            moneyGroup.setOnClickListener(new ProfileMoneyClickListener(ProfileFragment.this));
            couponGroup.setOnClickListener(new ProfileRedPaperClickListener(ProfileFragment.this));
            myMcoinGroup.setOnClickListener(new ProfileMoneyCoinClickListener(ProfileFragment.this));
            cellBuy.setOnClickListener(new ProfileBuyOrdersClickListener(ProfileFragment.this));
            cellLike.setOnClickListener(new ProfileLikedServicesClickListener(ProfileFragment.this));
            cellSale.setOnClickListener(new ProfileSaleOrdersListener(ProfileFragment.this));
            cellPublish.setOnClickListener(new ProfileServicePublishListener(ProfileFragment.this));
            profileCellContactsUs.setOnClickListener(new ProfileChatClickListener(ProfileFragment.this));
            earnMcoinGroup.setOnClickListener(new ProfilePassphraseClickListener(ProfileFragment.this));
            promotionGroup.setOnClickListener(new ProfileWebClickListener(ProfileFragment.this));
            callKefuGroup.setOnClickListener(new ProfileCallKefuClickListener(ProfileFragment.this));
            cellSetting.setOnClickListener(new ProfileSettingClickListener(ProfileFragment.this));
            // The two error cells double as buttons: the server-error cell gets a
            // ProfileLoginClickListener and the network-error cell gets a
            // ProfileLoginCheckClickListener.
            errorServerCell.setOnClickListener(new ProfileLoginClickListener(ProfileFragment.this));
            errorNetworkCell.setOnClickListener(new ProfileLoginCheckClickListener(ProfileFragment.this));
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProfileScreen");
        // Login is checked again on every resume, so coming back after signing in or out switches
        // the screen between a fresh fetch and the signed-out placeholders.
        if( AppConfig.getInstance().isLoggedIn()){
            refreshProfile();
        } else {
            showLoggedOutState();
        }
        Logger.log(4, getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProfileScreen");
        Logger.log(5, getClass().getName());
    }

    public void handleAction(String action){
        // Example: handleAction("x") while logged out navigates to "signin" with a Bundle whose
        // "action" entry is "x", carrying the original target along. When logged in, it navigates
        // to "x" directly.
        if (AppConfig.getInstance().isLoggedIn()) {
            Navigator.getInstance().navigate(action);
        } else {
            Bundle data = new Bundle();
            data.putString("action", action);
            Navigator.getInstance().navigate("signin",data);
        }
    }

    public void refreshProfile() {

        // When userId is null, the error cells and the whole scroll view are hidden before the
        // request, so neither stale content nor a stale error shows. When userId is non-null, the
        // current content stays visible while the refresh runs.
        if(userId == null){
            errorServerCell.setVisibility(View.GONE);
            errorNetworkCell.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }

        // The request is sent in both cases, and the ProfileDataCallback built with this fragment
        // receives the result.
        UserApi.getUserFull(new ProfileDataCallback(ProfileFragment.this));
    }
    private void showLoggedOutState() {
        myBanner.setVisibility(View.GONE);
        // A res-scheme Uri whose path is the drawable's integer id is how SimpleDraweeView loads a
        // bundled resource, so the default avatar replaces any earlier picture.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.avatar))
                .build();
        imageAvatar.setImageURI(uri);
        textNick.setText(getResources().getString(R.string.not_signin));
        unLogin.setVisibility(View.VISIBLE);
        unLogin.setText(getResources().getString(R.string.click_to_signin));
        zmGroup.setVisibility(View.GONE);
        // The coin and money counters are reset to zero text rather than hidden, unlike the buy
        // and sell counts below.
        mcoinNum.setText("0个");
        moneyNum.setText("0元");
        // INVISIBLE keeps completeRate's space in the layout, while the views set to GONE give
        // theirs up.
        completeRate.setVisibility(View.INVISIBLE);
        textBuyNum.setVisibility(View.GONE);
        textSellNum.setVisibility(View.GONE);
    }

    // Shows the guide overlay to signed-in users until the "guide_profile" flag has been stored.
    private void showGuide() {
        String str = AppConfig.getInstance().getString("guide_profile");
        final View groupView = rootView.findViewById(R.id.guide_group);
        final View centerView = rootView.findViewById(R.id.guide_profile);
        // The guide is hidden when the stored value equals the key itself or when no user is
        // logged in. In both branches, EventPoster is sent the resulting visibility.
        if ("guide_profile".equals(str) || !AppConfig.getInstance().isLoggedIn()) {
            groupView.setVisibility(View.GONE);
            EventPoster.postMessage(Visibility.GONE);
            return;
        }
        // The event is posted before the views change. groupView gets a ProfileNoOpClickListener,
        // and centerView gets a ProfileGuideDismissListener that holds both views.
        EventPoster.postMessage(Visibility.VISIBLE);
        groupView.setVisibility(View.VISIBLE);
        groupView.setOnClickListener(new ProfileNoOpClickListener(ProfileFragment.this));
        centerView.setOnClickListener(new ProfileGuideDismissListener(ProfileFragment.this, groupView, centerView));
    }

    /**
     * These static accessors give the listener and callback classes access to private fields and
     * methods. Each one dereferences f, so f must not be null.
     */
    public static void setGuideShown(ProfileFragment f, boolean shown) {
        f.guideShown = shown;
    }

    public static boolean isGuideShown(ProfileFragment f) {
        return f.guideShown;
    }

    public static void setGuideKey(ProfileFragment f, String key) {
        f.guideKey = key;
    }

    public static String getGuideKey(ProfileFragment f) {
        return f.guideKey;
    }

    /**
     * These call the private routines directly, so they must run after onCreateView has set
     * rootView and the bound fields, or they hit null.
     */
    public static void invokeShowGuide(ProfileFragment f) {
        f.showGuide();
    }

    public static void invokeShowLoggedOut(ProfileFragment f) {
        f.showLoggedOutState();
    }

    /**
     * The error cells and their text stay null until onCreateView's first run.
     */
    public static LinearLayout getErrorNetworkCell(ProfileFragment f) {
        return f.errorNetworkCell;
    }

    public static LinearLayout getErrorServerCell(ProfileFragment f) {
        return f.errorServerCell;
    }

    public static TextView getErrorServerText(ProfileFragment f) {
        return f.errorServerText;
    }
}
