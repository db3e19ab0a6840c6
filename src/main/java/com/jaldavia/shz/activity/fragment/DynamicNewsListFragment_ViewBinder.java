/*
 * Connects Butter Knife's untyped ViewBinder entry point to DynamicNewsListFragment: bind casts
 * the target to that fragment type, and createUnbinder returns a new
 * DynamicNewsListFragmentUnbinder built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DynamicNewsListFragmentUnbinder;

public final class DynamicNewsListFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (DynamicNewsListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, DynamicNewsListFragment target, Object source) {
    return new DynamicNewsListFragmentUnbinder<>(target, finder, source);
  }
}
