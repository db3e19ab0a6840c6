/*
 * Connects Butter Knife's untyped ViewBinder entry point to FavoritePersonFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new FavoritePersonFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FavoritePersonFragmentUnbinder;

public final class FavoritePersonFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (FavoritePersonFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, FavoritePersonFragment target, Object source) {
    return new FavoritePersonFragmentUnbinder<>(target, finder, source);
  }
}
