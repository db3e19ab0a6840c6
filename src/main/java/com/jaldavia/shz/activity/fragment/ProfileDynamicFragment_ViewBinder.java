/*
 * Connects Butter Knife's untyped ViewBinder entry point to ProfileDynamicFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new ProfileDynamicFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileDynamicFragmentUnbinder;

public final class ProfileDynamicFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ProfileDynamicFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ProfileDynamicFragment target, Object source) {
    return new ProfileDynamicFragmentUnbinder<>(target, finder, source);
  }
}
