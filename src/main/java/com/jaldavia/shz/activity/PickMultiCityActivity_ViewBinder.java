/*
 * ButterKnife binder for PickMultiCityActivity; bind wraps the target, finder and source in a new
 * PickMultiCityActivityUnbinder, which it returns for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PickMultiCityActivityUnbinder;

public final class PickMultiCityActivity_ViewBinder implements ViewBinder<PickMultiCityActivity> {
  @Override
  public Unbinder bind(Finder finder, PickMultiCityActivity target, Object source) {
    return new PickMultiCityActivityUnbinder<>(target, finder, source);
  }
}
