/*
 * ButterKnife binder for MoneyDepositActivity; bind wraps the target, finder and source in a new
 * MoneyDepositActivityUnbinder, which it returns to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MoneyDepositActivityUnbinder;

public final class MoneyDepositActivity_ViewBinder implements ViewBinder<MoneyDepositActivity> {
  @Override
  public Unbinder bind(Finder finder, MoneyDepositActivity target, Object source) {
    return new MoneyDepositActivityUnbinder<>(target, finder, source);
  }
}
