/*
 * Connects Butter Knife's untyped ViewBinder entry point to ProfileFragment: bind casts the target
 * to that fragment type, and createUnbinder returns a new ProfileFragmentUnbinder built from
 * target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileFragmentUnbinder;

public final class ProfileFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ProfileFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ProfileFragment target, Object source) {
    return new ProfileFragmentUnbinder<>(target, finder, source);
  }
}
