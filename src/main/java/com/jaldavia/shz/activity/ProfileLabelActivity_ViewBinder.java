/*
 * Binds a ProfileLabelActivity for ButterKnife; bind creates a ProfileLabelActivityUnbinder from
 * the target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProfileLabelActivityUnbinder;

public final class ProfileLabelActivity_ViewBinder implements ViewBinder<ProfileLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, ProfileLabelActivity target, Object source) {
    return new ProfileLabelActivityUnbinder<>(target, finder, source);
  }
}
