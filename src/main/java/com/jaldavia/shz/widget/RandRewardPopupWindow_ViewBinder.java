/*
 * Implements ButterKnife's ViewBinder for RandRewardPopupWindow by passing the target, finder and
 * source to a new RandRewardPopupWindowUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandRewardPopupWindowUnbinder;

public final class RandRewardPopupWindow_ViewBinder implements ViewBinder<RandRewardPopupWindow> {
  @Override
  public Unbinder bind(Finder finder, RandRewardPopupWindow target, Object source) {
    return new RandRewardPopupWindowUnbinder<>(target, finder, source);
  }
}
