/*
 * Lets ButterKnife bind AddressLocationActivity: bind hands the target, finder and source to a new
 * AddressLocationActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddressLocationActivity_ViewBinding;

public final class AddressLocationActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AddressLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AddressLocationActivity target, Object source) {
    return new AddressLocationActivity_ViewBinding<>(target, finder, source);
  }
}
