/*
 * Butter Knife view binder for ServiceDetailBbsFragment: bind returns a new
 * ServiceDetailBbsFragmentUnbinder created from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ServiceDetailBbsFragmentUnbinder;

public final class ServiceDetailBbsFragment_ViewBinder implements ViewBinder<ServiceDetailBbsFragment> {
  @Override
  public Unbinder bind(Finder finder, ServiceDetailBbsFragment target, Object source) {
    return new ServiceDetailBbsFragmentUnbinder<>(target, finder, source);
  }
}
