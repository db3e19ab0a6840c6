/*
 * Lets ButterKnife bind AddressChangeActivity: bind hands the target, finder and source to a new
 * AddressChangeActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddressChangeActivity_ViewBinding;

public final class AddressChangeActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AddressChangeActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AddressChangeActivity target, Object source) {
    return new AddressChangeActivity_ViewBinding<>(target, finder, source);
  }
}
