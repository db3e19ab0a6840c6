/*
 * Builds the Butter Knife Unbinder for ServiceDetailActivity: bind passes the target, finder and
 * source into a new ServiceDetailActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ServiceDetailActivityUnbinder;

public final class ServiceDetailActivity_ViewBinder implements ViewBinder<ServiceDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ServiceDetailActivity target, Object source) {
    return new ServiceDetailActivityUnbinder<>(target, finder, source);
  }
}
