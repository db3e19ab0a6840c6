/*
 * Connects PictureSocialShareActivity's view fields to the views in its content layout through
 * ButterKnife's ViewBinder contract. bind goes through the layout ids one after another, finds
 * each view in source, and stores it in the matching package-visible field of the target, cast to
 * that field's declared type; unbind later clears the same fields. The activity calls
 * ButterKnife.bind(this) after setContentView, so every id must already be in the inflated layout
 * when bind runs. All of the activity's view code depends on these fields being filled first.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, because it only writes
 * fields that the activity itself declares.
 */
public class PictureSocialShareActivity$$ViewBinder<T extends com.jaldavia.shz.activity.PictureSocialShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // layout that drops any of these ids fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.dynamicAvatar, "field 'dynamicAvatar'");
    // castView converts the found view to the type of the assigned field; a layout view of the
    // wrong class fails here with that field named in the message.
    target.dynamicAvatar = finder.castView(view, R.id.dynamicAvatar, "field 'dynamicAvatar'");
    view = finder.findRequiredView(source, R.id.dynamicNickName, "field 'dynamicNickName'");
    target.dynamicNickName = finder.castView(view, R.id.dynamicNickName, "field 'dynamicNickName'");
    view = finder.findRequiredView(source, R.id.dynamicJobIcon, "field 'dynamicJobIcon'");
    target.dynamicJobIcon = finder.castView(view, R.id.dynamicJobIcon, "field 'dynamicJobIcon'");
    view = finder.findRequiredView(source, R.id.dynamicJobTitle, "field 'dynamicJobTitle'");
    target.dynamicJobTitle = finder.castView(view, R.id.dynamicJobTitle, "field 'dynamicJobTitle'");
    view = finder.findRequiredView(source, R.id.dynamicItemTitle, "field 'dynamicItemTitle'");
    target.dynamicItemTitle = finder.castView(view, R.id.dynamicItemTitle, "field 'dynamicItemTitle'");
    view = finder.findRequiredView(source, R.id.dynamicItemPrice, "field 'dynamicItemPrice'");
    target.dynamicItemPrice = finder.castView(view, R.id.dynamicItemPrice, "field 'dynamicItemPrice'");
    view = finder.findRequiredView(source, R.id.dynamicItemContent, "field 'dynamicItemContent'");
    target.dynamicItemContent = finder.castView(view, R.id.dynamicItemContent, "field 'dynamicItemContent'");
    view = finder.findRequiredView(source, R.id.dynamicQRCode, "field 'dynamicQRCode'");
    target.dynamicQRCode = finder.castView(view, R.id.dynamicQRCode, "field 'dynamicQRCode'");
    view = finder.findRequiredView(source, R.id.dynamicLayout, "field 'dynamicLayout'");
    // No cast is needed because dynamicLayout is declared as a plain View; it is the card that the
    // activity passes to ImageUrlUtil.getViewBitmap for sharing and saving.
    target.dynamicLayout = view;
    view = finder.findRequiredView(source, R.id.profileAvatar, "field 'profileAvatar'");
    target.profileAvatar = finder.castView(view, R.id.profileAvatar, "field 'profileAvatar'");
    view = finder.findRequiredView(source, R.id.profileUserName, "field 'profileUserName'");
    target.profileUserName = finder.castView(view, R.id.profileUserName, "field 'profileUserName'");
    view = finder.findRequiredView(source, R.id.profileJobIcon, "field 'profileJobIcon'");
    target.profileJobIcon = finder.castView(view, R.id.profileJobIcon, "field 'profileJobIcon'");
    view = finder.findRequiredView(source, R.id.profileJobTitle, "field 'profileJobTitle'");
    target.profileJobTitle = finder.castView(view, R.id.profileJobTitle, "field 'profileJobTitle'");
    view = finder.findRequiredView(source, R.id.itemIconOne, "field 'itemIconOne'");
    target.itemIconOne = finder.castView(view, R.id.itemIconOne, "field 'itemIconOne'");
    view = finder.findRequiredView(source, R.id.itemIconTwo, "field 'itemIconTwo'");
    target.itemIconTwo = finder.castView(view, R.id.itemIconTwo, "field 'itemIconTwo'");
    view = finder.findRequiredView(source, R.id.itemIconThree, "field 'itemIconThree'");
    target.itemIconThree = finder.castView(view, R.id.itemIconThree, "field 'itemIconThree'");
    view = finder.findRequiredView(source, R.id.itemTitleOne, "field 'itemTitleOne'");
    target.itemTitleOne = finder.castView(view, R.id.itemTitleOne, "field 'itemTitleOne'");
    view = finder.findRequiredView(source, R.id.itemTitleTwo, "field 'itemTitleTwo'");
    target.itemTitleTwo = finder.castView(view, R.id.itemTitleTwo, "field 'itemTitleTwo'");
    view = finder.findRequiredView(source, R.id.itemTitleThree, "field 'itemTitleThree'");
    target.itemTitleThree = finder.castView(view, R.id.itemTitleThree, "field 'itemTitleThree'");
    view = finder.findRequiredView(source, R.id.itemOneLayout, "field 'itemOneLayout'");
    target.itemOneLayout = finder.castView(view, R.id.itemOneLayout, "field 'itemOneLayout'");
    view = finder.findRequiredView(source, R.id.itemTwoLayout, "field 'itemTwoLayout'");
    target.itemTwoLayout = finder.castView(view, R.id.itemTwoLayout, "field 'itemTwoLayout'");
    view = finder.findRequiredView(source, R.id.itemThreeLayout, "field 'itemThreeLayout'");
    target.itemThreeLayout = finder.castView(view, R.id.itemThreeLayout, "field 'itemThreeLayout'");
    view = finder.findRequiredView(source, R.id.profileQRCode, "field 'profileQRCode'");
    target.profileQRCode = finder.castView(view, R.id.profileQRCode, "field 'profileQRCode'");
    view = finder.findRequiredView(source, R.id.profileQRCodeTip, "field 'profileQRCodeTip'");
    target.profileQRCodeTip = finder.castView(view, R.id.profileQRCodeTip, "field 'profileQRCodeTip'");
    view = finder.findRequiredView(source, R.id.profileLayout, "field 'profileLayout'");
    // Like dynamicLayout, profileLayout is a plain View and is assigned without a cast.
    target.profileLayout = view;
    view = finder.findRequiredView(source, R.id.profileQRCodeLayout, "field 'profileQRCodeLayout'");
    target.profileQRCodeLayout = finder.castView(view, R.id.profileQRCodeLayout, "field 'profileQRCodeLayout'");
    view = finder.findRequiredView(source, R.id.shareContents, "field 'shareContents'");
    target.shareContents = finder.castView(view, R.id.shareContents, "field 'shareContents'");
    view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    view = finder.findRequiredView(source, R.id.dynamicBgUp, "field 'dynamicBgUp'");
    // Each lookup is independent of the others, but every one must succeed for bind to return with
    // all fields set.
    target.dynamicBgUp = finder.castView(view, R.id.dynamicBgUp, "field 'dynamicBgUp'");
  }

  /**
   * unbind drops every reference that bind set, so the views are no longer held by the activity;
   * afterwards, the activity methods that check profileLayout or dynamicLayout for null return
   * early instead of touching views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, which keeps the two lists easy to
    // compare when a view is added to or removed from the layout.
    target.dynamicAvatar = null;
    target.dynamicNickName = null;
    target.dynamicJobIcon = null;
    target.dynamicJobTitle = null;
    target.dynamicItemTitle = null;
    target.dynamicItemPrice = null;
    target.dynamicItemContent = null;
    target.dynamicQRCode = null;
    target.dynamicLayout = null;
    target.profileAvatar = null;
    target.profileUserName = null;
    target.profileJobIcon = null;
    target.profileJobTitle = null;
    target.itemIconOne = null;
    target.itemIconTwo = null;
    target.itemIconThree = null;
    target.itemTitleOne = null;
    target.itemTitleTwo = null;
    target.itemTitleThree = null;
    target.itemOneLayout = null;
    target.itemTwoLayout = null;
    target.itemThreeLayout = null;
    target.profileQRCode = null;
    target.profileQRCodeTip = null;
    target.profileLayout = null;
    target.profileQRCodeLayout = null;
    target.shareContents = null;
    target.closeButton = null;
    target.dynamicBgUp = null;
  }
}
