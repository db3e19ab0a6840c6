/*
 * Binds a ProfileFragment's view fields to the views with matching ids inside a given source, and
 * clears them again. bind looks up each id through the Finder, which fails with the quoted field
 * description when a view is missing or has the wrong type, so a layout that lacks any of these
 * ids stops binding at that field. unbind nulls the same fields, so the assignments in bind and
 * the clears in unbind must be kept in step whenever a bound field is added or removed.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * The type parameter lets one binder serve ProfileFragment and its subclasses. Every field it
 * assigns must be reachable from this package, so none of the fragment's bound fields can be
 * private.
 */
public class ProfileFragment$$ViewBinder<T extends com.jaldavia.shz.activity.fragment.ProfileFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared as plain View skip castView, because findRequiredView already returns a
    // View. The description string is used only in the error message when R.id.profile_group is
    // absent.
    target.profileGroup = (android.view.View) finder.findRequiredView(source, R.id.profile_group, "field 'profileGroup'");
    // castView narrows the found view to the field's declared type, here SimpleDraweeView. If the
    // layout holds a different widget under that id, it reports the same id and description.
    target.imageAvatar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileAvatar, "field 'imageAvatar'"), R.id.profileAvatar, "field 'imageAvatar'");
    target.textNick = finder.castView((android.view.View) finder.findRequiredView(source, R.id.nickname, "field 'textNick'"), R.id.nickname, "field 'textNick'");
    target.unLogin = finder.castView((android.view.View) finder.findRequiredView(source, R.id.un_login_label, "field 'unLogin'"), R.id.un_login_label, "field 'unLogin'");
    target.zmGroup = (android.view.View) finder.findRequiredView(source, R.id.zm_group, "field 'zmGroup'");
    target.zmIcon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.zm_icon, "field 'zmIcon'"), R.id.zm_icon, "field 'zmIcon'");
    target.zmValue = finder.castView((android.view.View) finder.findRequiredView(source, R.id.zm_value, "field 'zmValue'"), R.id.zm_value, "field 'zmValue'");
    target.completeRate = finder.castView((android.view.View) finder.findRequiredView(source, R.id.complete_rate, "field 'completeRate'"), R.id.complete_rate, "field 'completeRate'");
    target.myMcoinGroup = (android.view.View) finder.findRequiredView(source, R.id.my_mcoin_group, "field 'myMcoinGroup'");
    target.earnMcoinGroup = (android.view.View) finder.findRequiredView(source, R.id.earn_mcoin_group, "field 'earnMcoinGroup'");
    target.couponGroup = (android.view.View) finder.findRequiredView(source, R.id.coupon_group, "field 'couponGroup'");
    target.moneyGroup = (android.view.View) finder.findRequiredView(source, R.id.money_group, "field 'moneyGroup'");
    target.mcoinNum = finder.castView((android.view.View) finder.findRequiredView(source, R.id.my_mcoin_num, "field 'mcoinNum'"), R.id.my_mcoin_num, "field 'mcoinNum'");
    target.moneyNum = finder.castView((android.view.View) finder.findRequiredView(source, R.id.money_num, "field 'moneyNum'"), R.id.money_num, "field 'moneyNum'");
    target.couponNum = finder.castView((android.view.View) finder.findRequiredView(source, R.id.coupon_num, "field 'couponNum'"), R.id.coupon_num, "field 'couponNum'");
    // The rows declared as RelativeLayout in the fragment also go through castView, so binding
    // fails here if the layout uses another ViewGroup for one of them.
    target.cellBuy = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellBuy, "field 'cellBuy'"), R.id.profileCellBuy, "field 'cellBuy'");
    target.textBuyNum = finder.castView((android.view.View) finder.findRequiredView(source, R.id.buyNum, "field 'textBuyNum'"), R.id.buyNum, "field 'textBuyNum'");
    target.cellLike = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellLike, "field 'cellLike'"), R.id.profileCellLike, "field 'cellLike'");
    target.cellSale = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellSale, "field 'cellSale'"), R.id.profileCellSale, "field 'cellSale'");
    target.textSellNum = finder.castView((android.view.View) finder.findRequiredView(source, R.id.sellNum, "field 'textSellNum'"), R.id.sellNum, "field 'textSellNum'");
    target.cellPublish = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellPublish, "field 'cellPublish'"), R.id.profileCellPublish, "field 'cellPublish'");
    target.profileCellContactsUs = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellContactsUs, "field 'profileCellContactsUs'"), R.id.profileCellContactsUs, "field 'profileCellContactsUs'");
    target.cellSetting = finder.castView((android.view.View) finder.findRequiredView(source, R.id.profileCellSetting, "field 'cellSetting'"), R.id.profileCellSetting, "field 'cellSetting'");
    target.callKefuGroup = (android.view.View) finder.findRequiredView(source, R.id.callKefuGroup, "field 'callKefuGroup'");
    target.promotionGroup = (android.view.View) finder.findRequiredView(source, R.id.promotion_group, "field 'promotionGroup'");
    target.promotionLabelView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.promotion_label, "field 'promotionLabelView'"), R.id.promotion_label, "field 'promotionLabelView'");
    // ProfileFragment.refreshProfile later hides this view, so the id must exist in the layout or
    // binding fails before onCreateView finishes.
    target.scrollView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.myBanner = finder.castView((android.view.View) finder.findRequiredView(source, R.id.my_banner, "field 'myBanner'"), R.id.my_banner, "field 'myBanner'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the view tree, so those views can be
    // collected while the fragment object lives on. Any use of these fields after unbind meets
    // null.
    target.profileGroup = null;
    target.imageAvatar = null;
    target.textNick = null;
    target.unLogin = null;
    target.zmGroup = null;
    target.zmIcon = null;
    target.zmValue = null;
    target.completeRate = null;
    target.myMcoinGroup = null;
    target.earnMcoinGroup = null;
    target.couponGroup = null;
    target.moneyGroup = null;
    target.mcoinNum = null;
    target.moneyNum = null;
    target.couponNum = null;
    target.cellBuy = null;
    target.textBuyNum = null;
    target.cellLike = null;
    target.cellSale = null;
    target.textSellNum = null;
    target.cellPublish = null;
    target.profileCellContactsUs = null;
    target.cellSetting = null;
    target.callKefuGroup = null;
    target.promotionGroup = null;
    target.promotionLabelView = null;
    target.scrollView = null;
    target.myBanner = null;
  }
}
