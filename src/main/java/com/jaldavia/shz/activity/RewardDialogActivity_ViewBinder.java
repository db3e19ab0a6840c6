/*
 * Builds the Butter Knife Unbinder for RewardDialogActivity: bind passes the target, finder and
 * source into a new RewardDialogActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RewardDialogActivityUnbinder;

public final class RewardDialogActivity_ViewBinder implements ViewBinder<RewardDialogActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RewardDialogActivity target, Object source) {
    return new RewardDialogActivityUnbinder<>(target, finder, source);
  }
}
