/*
 * Implements Butter Knife's ViewBinder for PromotionTrebleView: bind hands target, finder and
 * source to a new PromotionTrebleViewUnbinder and returns it.
 */
package com.jaldavia.shz.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PromotionTrebleViewUnbinder;

public final class PromotionTrebleView_ViewBinder implements ViewBinder<PromotionTrebleView> {
  @Override
  public Unbinder bind(Finder finder, PromotionTrebleView target, Object source) {
    return new PromotionTrebleViewUnbinder<>(target, finder, source);
  }
}
