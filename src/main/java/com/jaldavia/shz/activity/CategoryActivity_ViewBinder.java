/*
 * Lets ButterKnife bind CategoryActivity: bind passes the target, finder and source to a new
 * CategoryActivity_ViewBinding and returns that object as the Unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CategoryActivity_ViewBinding;

public final class CategoryActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CategoryActivity target, Object source) {
    return new CategoryActivity_ViewBinding<>(target, finder, source);
  }
}
