/*
 * Lets ButterKnife bind AddressCreateActivity: bind hands the target, finder and source to a new
 * AddressCreateActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddressCreateActivity_ViewBinding;

public final class AddressCreateActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AddressCreateActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AddressCreateActivity target, Object source) {
    return new AddressCreateActivity_ViewBinding<>(target, finder, source);
  }
}
