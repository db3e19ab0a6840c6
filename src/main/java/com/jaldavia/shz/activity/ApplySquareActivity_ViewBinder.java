/*
 * Lets ButterKnife bind ApplySquareActivity: bind passes the target, finder and source to a new
 * ApplySquareActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ApplySquareActivity_ViewBinding;

public final class ApplySquareActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.ApplySquareActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.ApplySquareActivity target, Object source) {
    return new ApplySquareActivity_ViewBinding<>(target, finder, source);
  }
}
