/*
 * Lets ButterKnife bind AllCategoryActivity: bind passes the target, finder and source to a new
 * AllCategoryActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AllCategoryActivity_ViewBinding;

public final class AllCategoryActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AllCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AllCategoryActivity target, Object source) {
    return new AllCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
