/*
 * Connects Butter Knife's untyped ViewBinder entry point to MDMyLotteryListFragment: bind casts
 * the target to that fragment type, and createUnbinder returns a new
 * MDMyLotteryListFragmentUnbinder built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MDMyLotteryListFragmentUnbinder;

public final class MDMyLotteryListFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MDMyLotteryListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MDMyLotteryListFragment target, Object source) {
    return new MDMyLotteryListFragmentUnbinder<>(target, finder, source);
  }
}
