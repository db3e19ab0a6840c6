/*
 * Implements ButterKnife's ViewBinder for AllCategoryPopupWindow by passing the target, finder and
 * source to a new AllCategoryPopupWindowUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AllCategoryPopupWindowUnbinder;

public final class AllCategoryPopupWindow_ViewBinder implements ViewBinder<AllCategoryPopupWindow> {
  @Override
  public Unbinder bind(Finder finder, AllCategoryPopupWindow target, Object source) {
    return new AllCategoryPopupWindowUnbinder<>(target, finder, source);
  }
}
