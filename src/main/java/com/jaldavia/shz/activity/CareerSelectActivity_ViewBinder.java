/*
 * Lets ButterKnife bind CareerSelectActivity: bind passes the target, finder and source to a new
 * CareerSelectActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CareerSelectActivity_ViewBinding;

public final class CareerSelectActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CareerSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CareerSelectActivity target, Object source) {
    return new CareerSelectActivity_ViewBinding<>(target, finder, source);
  }
}
