/*
 * Connects Butter Knife's untyped ViewBinder entry point to OrderListFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new OrderListFragmentUnbinder built
 * from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OrderListFragmentUnbinder;

public final class OrderListFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (OrderListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, OrderListFragment target, Object source) {
    return new OrderListFragmentUnbinder<>(target, finder, source);
  }
}
