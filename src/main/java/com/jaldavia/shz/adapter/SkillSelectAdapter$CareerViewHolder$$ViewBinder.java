/*
 * Fills the four view fields of a career list holder by looking each one up by id in the item view
 * and casting it to the field's type, and sets them back to null on unbind. ButterKnife.bind on
 * the holder runs bind, and a missing id is reported using the quoted field description.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SkillSelectAdapter$CareerViewHolder$$ViewBinder<T extends SkillSelectAdapter.CareerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.careerIcon, "field 'careerIcon'");
    target.careerIcon = finder.castView(view, R.id.careerIcon, "field 'careerIcon'");
    view = finder.findRequiredView(source, R.id.careerTitle, "field 'careerTitle'");
    target.careerTitle = finder.castView(view, R.id.careerTitle, "field 'careerTitle'");
    view = finder.findRequiredView(source, R.id.careerDesc, "field 'careerDesc'");
    target.careerDesc = finder.castView(view, R.id.careerDesc, "field 'careerDesc'");
    view = finder.findRequiredView(source, R.id.selectMark, "field 'selectMark'");
    target.selectMark = finder.castView(view, R.id.selectMark, "field 'selectMark'");
  }

  /**
   * Drops the view references so the holder no longer points at the item's views.
   */
  @Override public void unbind(T target) {
    target.careerIcon = null;
    target.careerTitle = null;
    target.careerDesc = null;
    target.selectMark = null;
  }
}
