/*
 * Supplies ButterKnife's view binder for ServiceDetailFragment; bind wraps target, finder and
 * source in a new FragmentUnbinder.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class ServiceDetailFragment_ViewBinder implements ViewBinder<ServiceDetailFragment> {
  @Override public Unbinder bind(Finder finder, ServiceDetailFragment target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }
}
