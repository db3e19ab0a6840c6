/*
 * Connects Butter Knife's untyped ViewBinder entry point to CommonTimeLineFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new CommonTimeLineFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonTimeLineFragmentUnbinder;

public final class CommonTimeLineFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (CommonTimeLineFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommonTimeLineFragment target, Object source) {
    return new CommonTimeLineFragmentUnbinder<>(target, finder, source);
  }
}
