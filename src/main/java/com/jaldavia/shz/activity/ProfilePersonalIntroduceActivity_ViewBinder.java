/*
 * ButterKnife binder for ProfilePersonalIntroduceActivity; bind hands the target, finder and
 * source to a new ProfilePersonalIntroduceActivityUnbinder and returns that unbinder to the
 * caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfilePersonalIntroduceActivityUnbinder;

public final class ProfilePersonalIntroduceActivity_ViewBinder implements ViewBinder<ProfilePersonalIntroduceActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfilePersonalIntroduceActivity target, Object source) {
    return new ProfilePersonalIntroduceActivityUnbinder<>(target, finder, source);
  }
}
