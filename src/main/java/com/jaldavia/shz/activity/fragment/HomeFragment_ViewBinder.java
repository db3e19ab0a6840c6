/*
 * Connects Butter Knife's untyped ViewBinder entry point to HomeFragment: bind casts the target to
 * that fragment type, and createUnbinder returns a new HomeFragmentUnbinder built from target,
 * finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomeFragmentUnbinder;

public final class HomeFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (HomeFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, HomeFragment target, Object source) {
    return new HomeFragmentUnbinder<>(target, finder, source);
  }
}
