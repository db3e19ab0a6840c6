/*
 * Binds a PayActivity for ButterKnife: bind passes target, finder and source to a new
 * PayActivityUnbinder and returns it to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayActivityUnbinder;

public final class PayActivity_ViewBinder implements ViewBinder<PayActivity> {
  @Override
  public Unbinder bind(Finder finder, PayActivity target, Object source) {
    return new PayActivityUnbinder<>(target, finder, source);
  }
}
