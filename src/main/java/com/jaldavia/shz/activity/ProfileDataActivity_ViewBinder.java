/*
 * ButterKnife binder for ProfileDataActivity; bind wraps the target, finder and source in a new
 * ProfileDataActivityUnbinder, which it returns to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileDataActivityUnbinder;

public final class ProfileDataActivity_ViewBinder implements ViewBinder<ProfileDataActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfileDataActivity target, Object source) {
    return new ProfileDataActivityUnbinder<>(target, finder, source);
  }
}
