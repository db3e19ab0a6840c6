/*
 * Supplies the Butter Knife Unbinder for RedPaperListForOrderActivity by handing the target,
 * finder and source to a new RedPaperListForOrderActivityUnbinder and returning it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RedPaperListForOrderActivityUnbinder;

public final class RedPaperListForOrderActivity_ViewBinder implements ViewBinder<RedPaperListForOrderActivity> {
  @Override
  public Unbinder bind(final Finder finder, final RedPaperListForOrderActivity target, Object source) {
    return new RedPaperListForOrderActivityUnbinder<>(target, finder, source);
  }
}
