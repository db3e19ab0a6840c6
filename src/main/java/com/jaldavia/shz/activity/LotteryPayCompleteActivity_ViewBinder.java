/*
 * ButterKnife binder for LotteryPayCompleteActivity; bind creates a
 * LotteryPayCompleteActivityUnbinder from the target, finder and source, and returns it to the
 * caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LotteryPayCompleteActivityUnbinder;

public final class LotteryPayCompleteActivity_ViewBinder implements ViewBinder<LotteryPayCompleteActivity> {
  @Override
  public Unbinder bind(Finder finder, LotteryPayCompleteActivity target, Object source) {
    return new LotteryPayCompleteActivityUnbinder<>(target, finder, source);
  }
}
