/*
 * ButterKnife binder for NotificationActivity; bind builds a NotificationActivityUnbinder from the
 * target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NotificationActivityUnbinder;

public final class NotificationActivity_ViewBinder implements ViewBinder<NotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, NotificationActivity target, Object source) {
    return new NotificationActivityUnbinder<>(target, finder, source);
  }
}
