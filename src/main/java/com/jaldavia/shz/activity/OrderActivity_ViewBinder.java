package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OrderActivityUnbinder;

/**
 * Binding entry point for OrderActivity (the order screen's one binder, moved here from
 * com.jaldavia.kg.trade.activity, where no OrderActivity stands). The returned unbinder binds and
 * later releases its views.
 */
public final class OrderActivity_ViewBinder implements ViewBinder<OrderActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderActivity target, Object source) {
    return new OrderActivityUnbinder<>(target, finder, source);
  }
}
