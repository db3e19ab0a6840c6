/*
 * ButterKnife binder for OpusListActivity; bind wraps the target, finder and source in a new
 * OpusListActivityUnbinder, which it returns.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpusListActivityUnbinder;

public final class OpusListActivity_ViewBinder implements ViewBinder<OpusListActivity> {
  @Override
  public Unbinder bind(Finder finder, OpusListActivity target, Object source) {
    return new OpusListActivityUnbinder<>(target, finder, source);
  }
}
