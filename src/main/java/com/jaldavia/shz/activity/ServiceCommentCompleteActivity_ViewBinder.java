/*
 * Supplies the Butter Knife Unbinder for ServiceCommentCompleteActivity by handing the target,
 * finder and source to a new ServiceCommentCompleteActivityUnbinder and returning it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ServiceCommentCompleteActivityUnbinder;

public final class ServiceCommentCompleteActivity_ViewBinder implements ViewBinder<ServiceCommentCompleteActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ServiceCommentCompleteActivity target, Object source) {
    return new ServiceCommentCompleteActivityUnbinder<>(target, finder, source);
  }
}
