/*
 * Binds a ProfileCompleteRateActivity for ButterKnife: bind passes target, finder and source to a
 * new ProfileCompleteRateActivityUnbinder and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileCompleteRateActivityUnbinder;

public final class ProfileCompleteRateActivity_ViewBinder implements ViewBinder<ProfileCompleteRateActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfileCompleteRateActivity target, Object source) {
    return new ProfileCompleteRateActivityUnbinder<>(target, finder, source);
  }
}
