/*
 * Lets ButterKnife bind CareerManageActivity: bind passes the target, finder and source to a new
 * CareerManageActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CareerManageActivity_ViewBinding;

public final class CareerManageActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CareerManageActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CareerManageActivity target, Object source) {
    return new CareerManageActivity_ViewBinding<>(target, finder, source);
  }
}
