/*
 * ButterKnife binder for PublishBaseActivity: bind forwards to createUnbinder, which passes the
 * target, finder and source to a new PublishBaseUnbinder and returns it as the Unbinder.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishBaseUnbinder;

public final class PublishBaseActivity_ViewBinder implements ViewBinder<PublishBaseActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishBaseActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, PublishBaseActivity target, Object source) {
    return new PublishBaseUnbinder<>(target, finder, source);
  }
}
