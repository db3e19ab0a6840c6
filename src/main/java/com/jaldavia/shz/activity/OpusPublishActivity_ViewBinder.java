/*
 * Binds an OpusPublishActivity for ButterKnife: bind hands target, finder and source to a new
 * OpusPublishActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpusPublishActivityUnbinder;

public final class OpusPublishActivity_ViewBinder implements ViewBinder<OpusPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, OpusPublishActivity target, Object source) {
    return new OpusPublishActivityUnbinder<>(target, finder, source);
  }
}
