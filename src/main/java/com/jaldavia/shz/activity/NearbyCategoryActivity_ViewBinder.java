/*
 * ButterKnife binder for NearbyCategoryActivity; bind creates a NearbyCategoryActivityUnbinder
 * from the target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NearbyCategoryActivityUnbinder;

public final class NearbyCategoryActivity_ViewBinder implements ViewBinder<NearbyCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, NearbyCategoryActivity target, Object source) {
    return new NearbyCategoryActivityUnbinder<>(target, finder, source);
  }
}
