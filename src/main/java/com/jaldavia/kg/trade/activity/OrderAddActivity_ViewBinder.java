package com.jaldavia.kg.trade.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OrderAddActivityUnbinder;

/**
 * Binding entry point for OrderAddActivity. The returned unbinder binds and later releases its
 * views.
 */
public final class OrderAddActivity_ViewBinder implements ViewBinder<OrderAddActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderAddActivity target, Object source) {
    return new OrderAddActivityUnbinder<>(target, finder, source);
  }
}
