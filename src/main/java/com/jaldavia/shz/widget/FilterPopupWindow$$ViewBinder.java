/*
 * Fills the rootView, filterListView, reset and confirm fields of a FilterPopupWindow from its
 * inflated layout, and nulls all four on unbind.
 */
package com.jaldavia.shz.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

// Generated code from Butter Knife. Do not modify!
public class FilterPopupWindow$$ViewBinder<T extends com.jaldavia.shz.widget.FilterPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    // The id is filterLayout while the field is filterListView; the quoted description names the
    // field, so an error for a missing view mentions filterListView.
    view = finder.findRequiredView(source, R.id.filterLayout, "field 'filterListView'");
    target.filterListView = finder.castView(view, R.id.filterLayout, "field 'filterListView'");
    view = finder.findRequiredView(source, R.id.reset, "field 'reset'");
    // reset and confirm are cast to the app's FontTextView.
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.filterListView = null;
    target.reset = null;
    target.confirm = null;
  }
}
