/*
 * Binds an OpusDetailActivity for ButterKnife: bind passes target, finder and source to a new
 * OpusDetailActivityUnbinder and returns that unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpusDetailActivityUnbinder;

public final class OpusDetailActivity_ViewBinder implements ViewBinder<OpusDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OpusDetailActivity target, Object source) {
    return new OpusDetailActivityUnbinder<>(target, finder, source);
  }
}
