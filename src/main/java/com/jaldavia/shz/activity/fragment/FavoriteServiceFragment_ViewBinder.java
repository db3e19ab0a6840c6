/*
 * Connects Butter Knife's untyped ViewBinder entry point to FavoriteServiceFragment: bind casts
 * the target to that fragment type, and createUnbinder returns a new
 * FavoriteServiceFragmentUnbinder built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FavoriteServiceFragmentUnbinder;

public final class FavoriteServiceFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (FavoriteServiceFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, FavoriteServiceFragment target, Object source) {
    return new FavoriteServiceFragmentUnbinder<>(target, finder, source);
  }
}
