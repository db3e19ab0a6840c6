/*
 * Connects Butter Knife's untyped ViewBinder entry point to ProfileCommentFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new ProfileCommentFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileCommentFragmentUnbinder;

public final class ProfileCommentFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ProfileCommentFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ProfileCommentFragment target, Object source) {
    return new ProfileCommentFragmentUnbinder<>(target, finder, source);
  }
}
