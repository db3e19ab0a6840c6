/*
 * Binds a MoneyWholeActivity for ButterKnife: bind passes target, finder and source to a new
 * MoneyWholeActivityUnbinder and returns that unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MoneyWholeActivityUnbinder;

public final class MoneyWholeActivity_ViewBinder implements ViewBinder<MoneyWholeActivity> {
  @Override
  public Unbinder bind(Finder finder, MoneyWholeActivity target, Object source) {
    return new MoneyWholeActivityUnbinder<>(target, finder, source);
  }
}
