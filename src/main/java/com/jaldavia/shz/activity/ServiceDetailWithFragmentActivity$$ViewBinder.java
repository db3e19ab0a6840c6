/*
 * Wires ServiceDetailWithFragmentActivity's view fields to the views of its layout, and clears
 * them again. bind looks up each id in source through the ButterKnife Finder, casts the view to
 * the field's type and stores it on the target. On the way it attaches click listeners to the back
 * and right title-bar buttons. unbind sets the same fields back to null. bind must run before the
 * activity reads any of these fields; the activity triggers it with ButterKnife.bind(this) in
 * initViews.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import unnamed.DetailBackClickListener;
import unnamed.DetailMenuClickListener;

/**
 * T is bounded by the activity, so bind can write its package-visible fields directly. The Finder
 * decides how each id is resolved against source.
 */
public class ServiceDetailWithFragmentActivity$$ViewBinder<T extends com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener therefore has to be attached right
        // after its own lookup, before view is reassigned to the next id.
        View view;
        // If the id is absent, findRequiredView fails with an error carrying the quoted
        // description, so every id here must exist in the layout behind source. castView likewise
        // reports the description if the view found is not of the field's type.
        view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
        target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        // The description names both the field and the click method, so a missing back button is
        // reported as breaking both.
        view = finder.findRequiredView(source, R.id.action_bar_button_back, "field 'action_bar_button_back' and method 'myHandleBack'");
        target.action_bar_button_back = finder.castView(view, R.id.action_bar_button_back, "field 'action_bar_button_back'");
        // The back button's click goes through DetailBackClickListener, which gets this binder and the
        // activity.
        view.setOnClickListener(
                new DetailBackClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.action_bar_title, "field 'action_bar_title'");
        target.action_bar_title = finder.castView(view, R.id.action_bar_title, "field 'action_bar_title'");
        // This follows the back-button pattern: one lookup feeds both the field and a click
        // listener that carries the binder and the activity.
        view = finder.findRequiredView(source, R.id.action_bar_button_right, "field 'action_bar_button_right' and method 'initPopupWindow'");
        target.action_bar_button_right = finder.castView(view, R.id.action_bar_button_right, "field 'action_bar_button_right'");
        // The right title button's click goes through DetailMenuClickListener, which gets this binder
        // and the activity.
        view.setOnClickListener(
                new DetailMenuClickListener(this, target)
        );
        view = finder.findRequiredView(source, R.id.adViewLayout, "field 'adViewLayout'");
        target.adViewLayout = finder.castView(view, R.id.adViewLayout, "field 'adViewLayout'");
        view = finder.findRequiredView(source, R.id.adViewpager, "field 'adViewPager'");
        target.adViewPager = finder.castView(view, R.id.adViewpager, "field 'adViewPager'");
        view = finder.findRequiredView(source, R.id.adViewIndicator, "field 'adViewIndicator'");
        target.adViewIndicator = finder.castView(view, R.id.adViewIndicator, "field 'adViewIndicator'");
        view = finder.findRequiredView(source, R.id.detail_online_status, "field 'userOnLineStatusView'");
        target.userOnLineStatusView = finder.castView(view, R.id.detail_online_status, "field 'userOnLineStatusView'");
        view = finder.findRequiredView(source, R.id.detail_seller_info_group, "field 'sellerInfoGroup'");
        // sellerInfoGroup, detailFooter, detail_skill_group and inputViewGroup are declared as
        // plain View, so they are stored without castView.
        target.sellerInfoGroup = view;
        view = finder.findRequiredView(source, R.id.detail_user_nick, "field 'userNickView'");
        target.userNickView = finder.castView(view, R.id.detail_user_nick, "field 'userNickView'");
        view = finder.findRequiredView(source, R.id.detail_user_avatar, "field 'userAvatar'");
        target.userAvatar = finder.castView(view, R.id.detail_user_avatar, "field 'userAvatar'");
        view = finder.findRequiredView(source, R.id.detail_sex_icon, "field 'sexIcon'");
        target.sexIcon = finder.castView(view, R.id.detail_sex_icon, "field 'sexIcon'");
        view = finder.findRequiredView(source, R.id.detail_user_tag, "field 'userTagView'");
        target.userTagView = finder.castView(view, R.id.detail_user_tag, "field 'userTagView'");
        view = finder.findRequiredView(source, R.id.jobsViewGroup, "field 'jobsViewGroup'");
        target.jobsViewGroup = finder.castView(view, R.id.jobsViewGroup, "field 'jobsViewGroup'");
        view = finder.findRequiredView(source, R.id.userJobTitle, "field 'userJobTitle'");
        target.userJobTitle = finder.castView(view, R.id.userJobTitle, "field 'userJobTitle'");
        view = finder.findRequiredView(source, R.id.detail_real_name_auth_status, "field 'realNameAuthStatus'");
        target.realNameAuthStatus = finder.castView(view, R.id.detail_real_name_auth_status, "field 'realNameAuthStatus'");
        view = finder.findRequiredView(source, R.id.detail_zm_level, "field 'zmLevel'");
        target.zmLevel = finder.castView(view, R.id.detail_zm_level, "field 'zmLevel'");
        view = finder.findRequiredView(source, R.id.detail_skill_tv, "field 'skillAuth'");
        target.skillAuth = finder.castView(view, R.id.detail_skill_tv, "field 'skillAuth'");
        view = finder.findRequiredView(source, R.id.sellCountText, "field 'sellCountText'");
        target.sellCountText = finder.castView(view, R.id.sellCountText, "field 'sellCountText'");
        view = finder.findRequiredView(source, R.id.itemStockView, "field 'itemStockText'");
        target.itemStockText = finder.castView(view, R.id.itemStockView, "field 'itemStockText'");
        view = finder.findRequiredView(source, R.id.service_detail_footer, "field 'detailFooter'");
        target.detailFooter = view;
        view = finder.findRequiredView(source, R.id.detail_skill_group, "field 'detail_skill_group'");
        target.detail_skill_group = view;
        view = finder.findRequiredView(source, R.id.servicePriceLayout, "field 'servicePriceLayout'");
        target.servicePriceLayout = finder.castView(view, R.id.servicePriceLayout, "field 'servicePriceLayout'");
        view = finder.findRequiredView(source, R.id.earnestLayout, "field 'earnestLayout'");
        target.earnestLayout = finder.castView(view, R.id.earnestLayout, "field 'earnestLayout'");
        view = finder.findRequiredView(source, R.id.earnestValue, "field 'earnestValue'");
        target.earnestValue = finder.castView(view, R.id.earnestValue, "field 'earnestValue'");
        view = finder.findRequiredView(source, R.id.earnestPayLink, "field 'earnestPayLink'");
        target.earnestPayLink = finder.castView(view, R.id.earnestPayLink, "field 'earnestPayLink'");
        view = finder.findRequiredView(source, R.id.finalPayAmount, "field 'finalPayAmount'");
        target.finalPayAmount = finder.castView(view, R.id.finalPayAmount, "field 'finalPayAmount'");
        view = finder.findRequiredView(source, R.id.earnestDetailLayout, "field 'earnestDetailLayout'");
        target.earnestDetailLayout = finder.castView(view, R.id.earnestDetailLayout, "field 'earnestDetailLayout'");
        view = finder.findRequiredView(source, R.id.earnestPrice, "field 'earnestPrice'");
        target.earnestPrice = finder.castView(view, R.id.earnestPrice, "field 'earnestPrice'");
        view = finder.findRequiredView(source, R.id.earnestOriPrice, "field 'earnestOriPrice'");
        target.earnestOriPrice = finder.castView(view, R.id.earnestOriPrice, "field 'earnestOriPrice'");
        view = finder.findRequiredView(source, R.id.finalPayTime, "field 'finalPayTime'");
        target.finalPayTime = finder.castView(view, R.id.finalPayTime, "field 'finalPayTime'");
        view = finder.findRequiredView(source, R.id.skuValue, "field 'skuValue'");
        target.skuValue = finder.castView(view, R.id.skuValue, "field 'skuValue'");
        view = finder.findRequiredView(source, R.id.detail_latest_sell_ll, "field 'latestSellGroup'");
        target.latestSellGroup = finder.castView(view, R.id.detail_latest_sell_ll, "field 'latestSellGroup'");
        view = finder.findRequiredView(source, R.id.navTabView, "field 'navTabView'");
        target.navTabView = finder.castView(view, R.id.navTabView, "field 'navTabView'");
        view = finder.findRequiredView(source, R.id.detail_comment_input_group, "field 'inputViewGroup'");
        // inputViewGroup is bound last. initViews later hands it to the comment controller as the
        // bar it swaps with the footer.
        target.inputViewGroup = view;
    }

    /**
     * Nulls each field that bind set, so the activity keeps no view references afterwards. The
     * click listeners attached in bind stay on their views, which are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.contentRoot = null;
        target.titleBar = null;
        target.action_bar_button_back = null;
        target.action_bar_title = null;
        target.action_bar_button_right = null;
        target.adViewLayout = null;
        target.adViewPager = null;
        target.adViewIndicator = null;
        target.userOnLineStatusView = null;
        target.sellerInfoGroup = null;
        target.userNickView = null;
        target.userAvatar = null;
        target.sexIcon = null;
        target.userTagView = null;
        target.jobsViewGroup = null;
        target.userJobTitle = null;
        target.realNameAuthStatus = null;
        target.zmLevel = null;
        target.skillAuth = null;
        target.sellCountText = null;
        target.itemStockText = null;
        target.detailFooter = null;
        target.detail_skill_group = null;
        target.servicePriceLayout = null;
        target.earnestLayout = null;
        target.earnestValue = null;
        target.earnestPayLink = null;
        target.finalPayAmount = null;
        target.earnestDetailLayout = null;
        target.earnestPrice = null;
        target.earnestOriPrice = null;
        target.finalPayTime = null;
        target.skuValue = null;
        target.latestSellGroup = null;
        target.navTabView = null;
        target.inputViewGroup = null;
    }
}
