/*
 * Lets ButterKnife bind DynamicNewsListActivity: bind hands the target, finder and source to a new
 * DynamicNewsListActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DynamicNewsListActivity_ViewBinding;

public final class DynamicNewsListActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.DynamicNewsListActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.DynamicNewsListActivity target, Object source) {
    return new DynamicNewsListActivity_ViewBinding<>(target, finder, source);
  }
}
