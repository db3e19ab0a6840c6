/*
 * ButterKnife binder for PickVideoActivity; bind creates a PickVideoActivityUnbinder from the
 * target, finder and source, and returns it to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PickVideoActivityUnbinder;

public final class PickVideoActivity_ViewBinder implements ViewBinder<PickVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, PickVideoActivity target, Object source) {
    return new PickVideoActivityUnbinder<>(target, finder, source);
  }
}
