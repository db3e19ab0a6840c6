/*
 * Lets ButterKnife bind AddressesActivity: bind passes the target, finder and source to a new
 * AddressesActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddressesActivity_ViewBinding;

public final class AddressesActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AddressesActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AddressesActivity target, Object source) {
    return new AddressesActivity_ViewBinding<>(target, finder, source);
  }
}
