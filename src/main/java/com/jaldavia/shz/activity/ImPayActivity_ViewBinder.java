/*
 * Binds an ImPayActivity for ButterKnife: bind hands target, finder and source to a new
 * ImPayActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ImPayActivityUnbinder;

public final class ImPayActivity_ViewBinder implements ViewBinder<ImPayActivity> {
  @Override
  public Unbinder bind(Finder finder, ImPayActivity target, Object source) {
    return new ImPayActivityUnbinder<>(target, finder, source);
  }
}
