/*
 * Copies the two views found by id in the popup's inflated layout into the target's rootView and
 * tagGridView fields, and nulls both on unbind.
 */
package com.jaldavia.shz.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

// Generated code from Butter Knife. Do not modify!
public class AllCategoryPopupWindow$$ViewBinder<T extends com.jaldavia.shz.widget.AllCategoryPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.tagGridView, "field 'tagGridView'");
    // castView converts the view to the field's GridView type; ButterKnife's error text quotes the
    // description when the id or type does not match.
    target.tagGridView = finder.castView(view, R.id.tagGridView, "field 'tagGridView'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.tagGridView = null;
  }
}
