/*
 * Lets ButterKnife bind AboutMeActivity: bind passes the target, finder and source to a new
 * AboutMeActivity_ViewBinding and returns that object as the Unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AboutMeActivity_ViewBinding;

public final class AboutMeActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.AboutMeActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.AboutMeActivity target, Object source) {
    return new AboutMeActivity_ViewBinding<>(target, finder, source);
  }
}
