/*
 * Binds a PickCityActivity for ButterKnife: bind hands target, finder and source to a new
 * PickCityActivityUnbinder and returns that unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PickCityActivityUnbinder;

public final class PickCityActivity_ViewBinder implements ViewBinder<PickCityActivity> {
  @Override
  public Unbinder bind(Finder finder, PickCityActivity target, Object source) {
    return new PickCityActivityUnbinder<>(target, finder, source);
  }
}
