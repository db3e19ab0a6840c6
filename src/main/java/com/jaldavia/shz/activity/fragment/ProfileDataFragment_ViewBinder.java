/*
 * Connects Butter Knife's untyped ViewBinder entry point to ProfileDataFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new ProfileDataFragmentUnbinder built
 * from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileDataFragmentUnbinder;

public final class ProfileDataFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ProfileDataFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ProfileDataFragment target, Object source) {
    return new ProfileDataFragmentUnbinder<>(target, finder, source);
  }
}
