/*
 * Binds an MDMyLotteryActivity for ButterKnife: bind passes target, finder and source to a new
 * MDMyLotteryActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MDMyLotteryActivityUnbinder;

public final class MDMyLotteryActivity_ViewBinder implements ViewBinder<MDMyLotteryActivity> {
  @Override
  public Unbinder bind(Finder finder, MDMyLotteryActivity target, Object source) {
    return new MDMyLotteryActivityUnbinder<>(target, finder, source);
  }
}
