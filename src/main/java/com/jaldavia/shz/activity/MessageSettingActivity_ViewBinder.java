/*
 * Binds a MessageSettingActivity for ButterKnife; bind builds a MessageSettingActivityUnbinder
 * from the target, finder and source, and returns it for unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MessageSettingActivityUnbinder;

public final class MessageSettingActivity_ViewBinder implements ViewBinder<MessageSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageSettingActivity target, Object source) {
    return new MessageSettingActivityUnbinder<>(target, finder, source);
  }
}
