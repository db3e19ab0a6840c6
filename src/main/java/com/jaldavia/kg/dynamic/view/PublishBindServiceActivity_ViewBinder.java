/*
 * ButterKnife binder for PublishBindServiceActivity: bind forwards to createUnbinder, which hands
 * the target, finder and source to a new PublishBindServiceUnbinder and returns that object as the
 * Unbinder.
 */
package com.jaldavia.kg.dynamic.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishBindServiceUnbinder;

public final class PublishBindServiceActivity_ViewBinder implements ViewBinder<PublishBindServiceActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishBindServiceActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, PublishBindServiceActivity target, Object source) {
    return new PublishBindServiceUnbinder<>(target, finder, source);
  }
}
