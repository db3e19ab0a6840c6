/*
 * Looks up each of the four views a SquareUserAdapter.ViewHolder needs by resource id inside the
 * source view, casts it to the field's type and stores it in the matching field. unbind sets those
 * same four fields to null, so the holder stops referring to the views.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareUserAdapter$ViewHolder$$ViewBinder<T extends SquareUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error reported when the id is not found in the source
    // view.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iconGender, "field 'iconGender'");
    target.iconGender = finder.castView(view, R.id.iconGender, "field 'iconGender'");
    view = finder.findRequiredView(source, R.id.nickView, "field 'nickView'");
    target.nickView = finder.castView(view, R.id.nickView, "field 'nickView'");
    view = finder.findRequiredView(source, R.id.jobsViewGroup, "field 'jobsViewGroup'");
    target.jobsViewGroup = finder.castView(view, R.id.jobsViewGroup, "field 'jobsViewGroup'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.iconGender = null;
    target.nickView = null;
    target.jobsViewGroup = null;
  }
}
