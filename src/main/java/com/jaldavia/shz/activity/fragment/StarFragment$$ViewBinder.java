/*
 * Copies the four views StarFragment needs from an inflated view tree into its fields, and clears
 * them again. bind looks up each id as a required view, so a layout missing one of them fails when
 * bind runs, and the message names the field. unbind nulls the same four fields.
 */
package com.jaldavia.shz.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class StarFragment$$ViewBinder<T extends StarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.starListView, "field 'starListView'");
    target.starListView = finder.castView(view, R.id.starListView, "field 'starListView'");
    // The dataEmptyView id fills the noMsgView field, and dataEmptyTextView fills noMsgTextView.
    view = finder.findRequiredView(source, R.id.dataEmptyView, "field 'noMsgView'");
    target.noMsgView = finder.castView(view, R.id.dataEmptyView, "field 'noMsgView'");
    view = finder.findRequiredView(source, R.id.dataEmptyTextView, "field 'noMsgTextView'");
    target.noMsgTextView = finder.castView(view, R.id.dataEmptyTextView, "field 'noMsgTextView'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.starListView = null;
    target.noMsgView = null;
    target.noMsgTextView = null;
  }
}
