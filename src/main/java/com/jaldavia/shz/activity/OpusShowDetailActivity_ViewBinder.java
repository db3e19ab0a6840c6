/*
 * ButterKnife binder for OpusShowDetailActivity; bind creates an OpusShowDetailActivityUnbinder
 * from the target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpusShowDetailActivityUnbinder;

public final class OpusShowDetailActivity_ViewBinder implements ViewBinder<OpusShowDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OpusShowDetailActivity target, Object source) {
    return new OpusShowDetailActivityUnbinder<>(target, finder, source);
  }
}
