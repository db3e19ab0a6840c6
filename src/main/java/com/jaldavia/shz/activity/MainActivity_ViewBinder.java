/*
 * ButterKnife binder for MainActivity; bind hands the target, finder and source to a new
 * MainActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainActivityUnbinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}
