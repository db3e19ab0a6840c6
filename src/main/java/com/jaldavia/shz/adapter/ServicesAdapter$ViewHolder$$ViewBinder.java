/*
 * Binds a services list row's view holder to its layout: bind looks up each required child view in
 * the source by resource id and stores it, cast to the field's type, on the target holder, and
 * unbind sets every one of those fields back to null. The holder's fields stay null until bind
 * runs, so bind must be called on an inflated row before the holder touches any of them. The two
 * methods cover the same set of fields, so a field added to one must be added to the other.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class ServicesAdapter$ViewHolder$$ViewBinder<T extends ServicesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any listed id makes bind fail with an
   * exception whose message names the field, rather than leaving that field null. castView
   * likewise fails with a message naming the field when the found view does not match the field's
   * declared type. Lookups run in a fixed order and stop at the first failure, so fields after a
   * failing one are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; each found view is assigned to its field
    // before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.imageAvatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.imageAvatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.textNick, "field 'userName'");
    target.userName = finder.castView(view, R.id.textNick, "field 'userName'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'tag'");
    target.tag = finder.castView(view, R.id.textTitle, "field 'tag'");
    view = finder.findRequiredView(source, R.id.textStatus, "field 'textStatus'");
    target.textStatus = finder.castView(view, R.id.textStatus, "field 'textStatus'");
    view = finder.findRequiredView(source, R.id.textDesc, "field 'content'");
    target.content = finder.castView(view, R.id.textDesc, "field 'content'");
    view = finder.findRequiredView(source, R.id.textPrice, "field 'price'");
    target.price = finder.castView(view, R.id.textPrice, "field 'price'");
    view = finder.findRequiredView(source, R.id.textViewCount, "field 'textViewCount'");
    target.textViewCount = finder.castView(view, R.id.textViewCount, "field 'textViewCount'");
    view = finder.findRequiredView(source, R.id.btnFavIcon, "field 'btnFavIcon'");
    target.btnFavIcon = finder.castView(view, R.id.btnFavIcon, "field 'btnFavIcon'");
    view = finder.findRequiredView(source, R.id.btnFavLabel, "field 'btnFavLabel'");
    target.btnFavLabel = finder.castView(view, R.id.btnFavLabel, "field 'btnFavLabel'");
    view = finder.findRequiredView(source, R.id.btnReplyIcon, "field 'btnReplyIcon'");
    target.btnReplyIcon = finder.castView(view, R.id.btnReplyIcon, "field 'btnReplyIcon'");
    view = finder.findRequiredView(source, R.id.btnReplyLabel, "field 'btnReplyLabel'");
    target.btnReplyLabel = finder.castView(view, R.id.btnReplyLabel, "field 'btnReplyLabel'");
    view = finder.findRequiredView(source, R.id.btnShareIcon, "field 'btnShareIcon'");
    target.btnShareIcon = finder.castView(view, R.id.btnShareIcon, "field 'btnShareIcon'");
    view = finder.findRequiredView(source, R.id.iconGender, "field 'iconGender'");
    target.iconGender = finder.castView(view, R.id.iconGender, "field 'iconGender'");
    view = finder.findRequiredView(source, R.id.buttonChat, "field 'buttonChat'");
    target.buttonChat = finder.castView(view, R.id.buttonChat, "field 'buttonChat'");
    view = finder.findRequiredView(source, R.id.imageList, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.imageList, "field 'imageList'");
    view = finder.findRequiredView(source, R.id.imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.imageSingle, "field 'imageSingle'");
    // The btnFavCell, btnReplyCell and btnShareCell ids fill fields named cellFav, cellReply and
    // cellShare, so search by id rather than by field name when renaming.
    view = finder.findRequiredView(source, R.id.btnFavCell, "field 'cellFav'");
    target.cellFav = finder.castView(view, R.id.btnFavCell, "field 'cellFav'");
    view = finder.findRequiredView(source, R.id.btnReplyCell, "field 'cellReply'");
    target.cellReply = finder.castView(view, R.id.btnReplyCell, "field 'cellReply'");
    view = finder.findRequiredView(source, R.id.btnShareCell, "field 'cellShare'");
    target.cellShare = finder.castView(view, R.id.btnShareCell, "field 'cellShare'");
    view = finder.findRequiredView(source, R.id.gridViewUsers, "field 'gridViewUsers'");
    target.gridViewUsers = finder.castView(view, R.id.gridViewUsers, "field 'gridViewUsers'");
    view = finder.findRequiredView(source, R.id.cellViewUsers, "field 'cellViewUsers'");
    target.cellViewUsers = finder.castView(view, R.id.cellViewUsers, "field 'cellViewUsers'");
    view = finder.findRequiredView(source, R.id.buttonSeeAD, "field 'buttonSeeAD'");
    target.buttonSeeAD = finder.castView(view, R.id.buttonSeeAD, "field 'buttonSeeAD'");
    view = finder.findRequiredView(source, R.id.cellServiceInfo, "field 'cellServiceInfo'");
    target.cellServiceInfo = finder.castView(view, R.id.cellServiceInfo, "field 'cellServiceInfo'");
    view = finder.findRequiredView(source, R.id.cellServiceUser, "field 'cellServiceUser'");
    target.cellServiceUser = finder.castView(view, R.id.cellServiceUser, "field 'cellServiceUser'");
    view = finder.findRequiredView(source, R.id.imageAD, "field 'imageAD'");
    target.imageAD = finder.castView(view, R.id.imageAD, "field 'imageAD'");
    // zmGroup is stored without castView, so the field takes the view as a plain View and no type
    // check happens for it.
    view = finder.findRequiredView(source, R.id.zm_group, "field 'zmGroup'");
    target.zmGroup = view;
    view = finder.findRequiredView(source, R.id.zm_value, "field 'zmValue'");
    target.zmValue = finder.castView(view, R.id.zm_value, "field 'zmValue'");
    view = finder.findRequiredView(source, R.id.pointSupport, "field 'pointSupport'");
    target.pointSupport = finder.castView(view, R.id.pointSupport, "field 'pointSupport'");
  }

  /**
   * Clears the same fields bind filled, dropping the holder's references to the row's views; after
   * this call, code reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userName = null;
    target.tag = null;
    target.textStatus = null;
    target.content = null;
    target.price = null;
    target.textViewCount = null;
    target.btnFavIcon = null;
    target.btnFavLabel = null;
    target.btnReplyIcon = null;
    target.btnReplyLabel = null;
    target.btnShareIcon = null;
    target.iconGender = null;
    target.buttonChat = null;
    target.imageList = null;
    target.imageSingle = null;
    target.cellFav = null;
    target.cellReply = null;
    target.cellShare = null;
    target.gridViewUsers = null;
    target.cellViewUsers = null;
    target.buttonSeeAD = null;
    target.cellServiceInfo = null;
    target.cellServiceUser = null;
    target.imageAD = null;
    target.zmGroup = null;
    target.zmValue = null;
    target.pointSupport = null;
  }
}
