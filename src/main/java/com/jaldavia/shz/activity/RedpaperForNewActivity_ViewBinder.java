/*
 * Builds the Butter Knife Unbinder for RedpaperForNewActivity: bind passes the target, finder and
 * source into a new RedpaperForNewActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RedpaperForNewActivityUnbinder;

public final class RedpaperForNewActivity_ViewBinder implements ViewBinder<RedpaperForNewActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RedpaperForNewActivity target, Object source) {
    return new RedpaperForNewActivityUnbinder<>(target, finder, source);
  }
}
