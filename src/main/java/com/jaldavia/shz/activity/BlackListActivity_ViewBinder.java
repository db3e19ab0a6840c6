/*
 * Lets ButterKnife bind BlackListActivity: bind passes the target, finder and source to a new
 * BlackListActivity_ViewBinding and returns that object as the Unbinder it needs.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BlackListActivity_ViewBinding;

public final class BlackListActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.BlackListActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.BlackListActivity target, Object source) {
    return new BlackListActivity_ViewBinding<>(target, finder, source);
  }
}
