/*
 * Looks up the error text view of an exception item by id, casts it into the holder's descTextView
 * field, and nulls that field again on unbind.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareAdapter$ExceptionViewHolder$$ViewBinder<T extends SquareAdapter.ExceptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
    target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
  }

  @Override public void unbind(T target) {
    target.descTextView = null;
  }
}
