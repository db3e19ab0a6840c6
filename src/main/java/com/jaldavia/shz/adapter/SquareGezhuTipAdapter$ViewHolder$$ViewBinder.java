/*
 * Binds the tip row holder's two text views, num and content, from a row view by required ID and
 * casts them. Unbind nulls both fields.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareGezhuTipAdapter$ViewHolder$$ViewBinder<T extends SquareGezhuTipAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.num = null;
    target.content = null;
  }
}
