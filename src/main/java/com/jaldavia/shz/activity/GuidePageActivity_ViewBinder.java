/*
 * Lets ButterKnife bind a GuidePageActivity: bind passes target, finder and source to a new
 * GuidePageActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuidePageActivityUnbinder;

public final class GuidePageActivity_ViewBinder implements ViewBinder<GuidePageActivity> {
  @Override
  public Unbinder bind(Finder finder, GuidePageActivity target, Object source) {
    return new GuidePageActivityUnbinder<>(target, finder, source);
  }
}
