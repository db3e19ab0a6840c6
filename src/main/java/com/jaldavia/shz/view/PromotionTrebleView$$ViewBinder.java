/*
 * Binds the left, center and right picture views of a PromotionTrebleView by id: bind looks each
 * id up in source and casts it to the field's type, while unbind clears all three fields.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class PromotionTrebleView$$ViewBinder<T extends PromotionTrebleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only labels the error raised when the id is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.leftPic, "field 'leftPic'");
    target.leftPic = finder.castView(view, R.id.leftPic, "field 'leftPic'");
    view = finder.findRequiredView(source, R.id.centerPic, "field 'centerPic'");
    target.centerPic = finder.castView(view, R.id.centerPic, "field 'centerPic'");
    view = finder.findRequiredView(source, R.id.rightPic, "field 'rightPic'");
    target.rightPic = finder.castView(view, R.id.rightPic, "field 'rightPic'");
  }

  @Override public void unbind(T target) {
    target.leftPic = null;
    target.centerPic = null;
    target.rightPic = null;
  }
}
