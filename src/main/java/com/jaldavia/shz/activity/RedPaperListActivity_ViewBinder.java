/*
 * Builds the Butter Knife Unbinder for RedPaperListActivity: bind passes the target, finder and
 * source into a new RedPaperListActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RedPaperListActivityUnbinder;

public final class RedPaperListActivity_ViewBinder implements ViewBinder<RedPaperListActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RedPaperListActivity target, Object source) {
    return new RedPaperListActivityUnbinder<>(target, finder, source);
  }
}
