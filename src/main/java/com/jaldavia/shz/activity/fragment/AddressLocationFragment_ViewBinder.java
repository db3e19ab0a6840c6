/*
 * Connects Butter Knife's untyped ViewBinder entry point to AddressLocationFragment: bind casts
 * the target to that fragment type, and createUnbinder returns a new
 * AddressLocationFragmentUnbinder built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddressLocationFragmentUnbinder;

public final class AddressLocationFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (AddressLocationFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, AddressLocationFragment target, Object source) {
    return new AddressLocationFragmentUnbinder<>(target, finder, source);
  }
}
