/*
 * ButterKnife binder for ProfileActivity; bind builds a ProfileActivityUnbinder from the target,
 * finder and source, and returns that unbinder to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileActivityUnbinder;

public final class ProfileActivity_ViewBinder implements ViewBinder<ProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfileActivity target, Object source) {
    return new ProfileActivityUnbinder<>(target, finder, source);
  }
}
