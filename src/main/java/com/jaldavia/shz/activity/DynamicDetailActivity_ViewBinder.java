/*
 * Lets ButterKnife bind DynamicDetailActivity: bind hands the target, finder and source to a new
 * DynamicDetailActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DynamicDetailActivity_ViewBinding;

public final class DynamicDetailActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.DynamicDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.DynamicDetailActivity target, Object source) {
    return new DynamicDetailActivity_ViewBinding<>(target, finder, source);
  }
}
