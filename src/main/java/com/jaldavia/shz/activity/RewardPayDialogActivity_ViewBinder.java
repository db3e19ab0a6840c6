/*
 * Supplies the Butter Knife Unbinder for RewardPayDialogActivity: bind passes the target, finder
 * and source into a new RewardPayDialogActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RewardPayDialogActivityUnbinder;

public final class RewardPayDialogActivity_ViewBinder implements ViewBinder<RewardPayDialogActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RewardPayDialogActivity target, Object source) {
    return new RewardPayDialogActivityUnbinder<>(target, finder, source);
  }
}
