/*
 * Implements ButterKnife's ViewBinder for FilterPopupWindow by passing the target, finder and
 * source to a new FilterPopupWindowUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FilterPopupWindowUnbinder;

public final class FilterPopupWindow_ViewBinder implements ViewBinder<FilterPopupWindow> {
  @Override
  public Unbinder bind(Finder finder, FilterPopupWindow target, Object source) {
    return new FilterPopupWindowUnbinder<>(target, finder, source);
  }
}
