/*
 * ButterKnife binder for PayResultActivity; bind builds a PayResultActivityUnbinder from the
 * target, finder and source, and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayResultActivityUnbinder;

public final class PayResultActivity_ViewBinder implements ViewBinder<PayResultActivity> {
  @Override
  public Unbinder bind(Finder finder, PayResultActivity target, Object source) {
    return new PayResultActivityUnbinder<>(target, finder, source);
  }
}
