package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OrderAddActivityUnbinder;

/**
 * Binding entry point for OrderAddActivity (moved here from com.jaldavia.kg.trade.activity, where no
 * OrderAddActivity stands; its helpers name this package). The returned unbinder binds and later releases its
 * views.
 */
public final class OrderAddActivity_ViewBinder implements ViewBinder<OrderAddActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderAddActivity target, Object source) {
    return new OrderAddActivityUnbinder<>(target, finder, source);
  }
}
