/*
 * Fills the fourteen view fields of a ServiceListShowAdapter.ViewHolder from a layout and clears
 * them again. bind looks up each id through the ButterKnife Finder against the given source, casts
 * the result to the field's declared type and stores it. unbind sets the same fields back to null.
 * ButterKnife.bind in the holder's constructor finds this class by its $$ViewBinder name, so bind
 * runs before any holder field is read.
 */
package com.jaldavia.shz.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

public class ServiceListShowAdapter$ViewHolder$$ViewBinder<T extends ServiceListShowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the source, the Finder fails with the quoted
   * field description, so each id below must exist in the inflated card layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named tag reads the textTitle id, and starGroup further down reads starIconGroup.
    // Field names and ids differ here, so renaming one side means changing the other.
    view = finder.findRequiredView(source, R.id.textTitle, "field 'tag'");
    target.tag = finder.castView(view, R.id.textTitle, "field 'tag'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.imageSingle, "field 'imageSingle'");
    target.imageSingle = finder.castView(view, R.id.imageSingle, "field 'imageSingle'");
    view = finder.findRequiredView(source, R.id.imageListView, "field 'imageListView'");
    target.imageListView = finder.castView(view, R.id.imageListView, "field 'imageListView'");
    view = finder.findRequiredView(source, R.id.serviceSellCount, "field 'serviceSellCount'");
    target.serviceSellCount = finder.castView(view, R.id.serviceSellCount, "field 'serviceSellCount'");
    view = finder.findRequiredView(source, R.id.starIconGroup, "field 'starGroup'");
    target.starGroup = finder.castView(view, R.id.starIconGroup, "field 'starGroup'");
    view = finder.findRequiredView(source, R.id.pointSupport, "field 'pointSupport'");
    target.pointSupport = finder.castView(view, R.id.pointSupport, "field 'pointSupport'");
    view = finder.findRequiredView(source, R.id.redPackSupport, "field 'redPackSupport'");
    target.redPackSupport = finder.castView(view, R.id.redPackSupport, "field 'redPackSupport'");
    view = finder.findRequiredView(source, R.id.promotionTag, "field 'promotionTag'");
    target.promotionTag = finder.castView(view, R.id.promotionTag, "field 'promotionTag'");
    view = finder.findRequiredView(source, R.id.promotionPriceView, "field 'promotionPriceView'");
    target.promotionPriceView = finder.castView(view, R.id.promotionPriceView, "field 'promotionPriceView'");
    view = finder.findRequiredView(source, R.id.likeCountView, "field 'likeCountView'");
    target.likeCountView = finder.castView(view, R.id.likeCountView, "field 'likeCountView'");
    view = finder.findRequiredView(source, R.id.replyCountView, "field 'replyCountView'");
    target.replyCountView = finder.castView(view, R.id.replyCountView, "field 'replyCountView'");
    view = finder.findRequiredView(source, R.id.broseCountView, "field 'broseCountView'");
    target.broseCountView = finder.castView(view, R.id.broseCountView, "field 'broseCountView'");
    // userGroup is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.userGroup, "field 'userGroup'");
    target.userGroup = view;
  }

  /**
   * Nulling every field drops the holder's references to the views, so any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tag = null;
    target.contentView = null;
    target.imageSingle = null;
    target.imageListView = null;
    target.serviceSellCount = null;
    target.starGroup = null;
    target.pointSupport = null;
    target.redPackSupport = null;
    target.promotionTag = null;
    target.promotionPriceView = null;
    target.likeCountView = null;
    target.replyCountView = null;
    target.broseCountView = null;
    target.userGroup = null;
  }
}
