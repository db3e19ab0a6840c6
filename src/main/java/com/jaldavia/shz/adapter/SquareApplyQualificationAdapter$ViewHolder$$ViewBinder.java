/*
 * Wires the four text views of a qualification row holder from a row view by ID, and clears them
 * again on unbind. Each bind step finds a required view, then casts it to the field's type, so a
 * missing ID fails as soon as the holder is built.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareApplyQualificationAdapter$ViewHolder$$ViewBinder<T extends SquareApplyQualificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
  }

  /**
   * Nulling the fields drops the holder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.num = null;
    target.content = null;
    target.tip = null;
    target.desc = null;
  }
}
