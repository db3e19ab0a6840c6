/*
 * Lets ButterKnife bind ChangeNicknameActivity: bind hands the target, finder and source to a new
 * ChangeNicknameActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChangeNicknameActivity_ViewBinding;

public final class ChangeNicknameActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.ChangeNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.ChangeNicknameActivity target, Object source) {
    return new ChangeNicknameActivity_ViewBinding<>(target, finder, source);
  }
}
