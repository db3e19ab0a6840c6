/*
 * Binds a PickServiceActivity for ButterKnife: bind passes target, finder and source to a new
 * PickServiceActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PickServiceActivityUnbinder;

public final class PickServiceActivity_ViewBinder implements ViewBinder<PickServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, PickServiceActivity target, Object source) {
    return new PickServiceActivityUnbinder<>(target, finder, source);
  }
}
