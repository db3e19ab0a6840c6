/*
 * Lets ButterKnife bind CareerConfirmActivity: bind hands the target, finder and source to a new
 * CareerConfirmActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CareerConfirmActivity_ViewBinding;

public final class CareerConfirmActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CareerConfirmActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CareerConfirmActivity target, Object source) {
    return new CareerConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
