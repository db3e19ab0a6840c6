/*
 * Supplies the Butter Knife Unbinder for ServiceDetailWithFragmentActivity: bind hands the target,
 * finder and source to a new ServiceDetailWithFragmentActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ServiceDetailWithFragmentActivityUnbinder;

public final class ServiceDetailWithFragmentActivity_ViewBinder implements ViewBinder<ServiceDetailWithFragmentActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ServiceDetailWithFragmentActivity target,
      Object source) {
    return new ServiceDetailWithFragmentActivityUnbinder<>(target, finder, source);
  }
}
