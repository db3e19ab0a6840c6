/*
 * Fills the root view and the count text view of a "more" item holder by id lookup, and nulls both
 * on unbind.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareAdapter$MoreViewHolder$$ViewBinder<T extends SquareAdapter.MoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // rootView is declared as a plain View, so it is assigned without a cast.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.squareCountView, "field 'squareCountView'");
    target.squareCountView = finder.castView(view, R.id.squareCountView, "field 'squareCountView'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.squareCountView = null;
  }
}
