/*
 * Supplies ButterKnife's view binder for ServiceDetailDynamicFragment; bind passes target, finder
 * and source to a new DynamicFragmentUnbinder and returns it.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DynamicFragmentUnbinder;

public final class ServiceDetailDynamicFragment_ViewBinder implements ViewBinder<ServiceDetailDynamicFragment> {
  @Override public Unbinder bind(Finder finder, ServiceDetailDynamicFragment target, Object source) {
    return new DynamicFragmentUnbinder<>(target, finder, source);
  }
}
