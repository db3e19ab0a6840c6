/*
 * ButterKnife binder for HouseKeepingActivity; bind wraps the target, finder and source in a new
 * HouseKeepingActivityUnbinder, which it returns for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HouseKeepingActivityUnbinder;

public final class HouseKeepingActivity_ViewBinder implements ViewBinder<HouseKeepingActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseKeepingActivity target, Object source) {
    return new HouseKeepingActivityUnbinder<>(target, finder, source);
  }
}
