/*
 * Lets ButterKnife bind CategorySquareServiceActivity: bind hands the target, finder and source to
 * a new CategorySquareServiceActivity_ViewBinding and returns it, so callers can later release the
 * bound views.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CategorySquareServiceActivity_ViewBinding;

public final class CategorySquareServiceActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CategorySquareServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CategorySquareServiceActivity target, Object source) {
    return new CategorySquareServiceActivity_ViewBinding<>(target, finder, source);
  }
}
