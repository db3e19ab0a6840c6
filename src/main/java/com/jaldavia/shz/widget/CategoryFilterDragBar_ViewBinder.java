/*
 * Implements ButterKnife's ViewBinder for CategoryFilterDragBar by passing the target, finder and
 * source to a new CategoryFilterDragBarUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CategoryFilterDragBarUnbinder;

public final class CategoryFilterDragBar_ViewBinder implements ViewBinder<CategoryFilterDragBar> {
  @Override
  public Unbinder bind(Finder finder, CategoryFilterDragBar target, Object source) {
    return new CategoryFilterDragBarUnbinder<>(target, finder, source);
  }
}
