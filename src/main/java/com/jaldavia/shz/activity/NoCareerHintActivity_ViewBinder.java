/*
 * Binds a NoCareerHintActivity for ButterKnife; bind hands the target, finder and source to a new
 * NoCareerHintActivityUnbinder and returns it to the caller.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NoCareerHintActivityUnbinder;

public final class NoCareerHintActivity_ViewBinder implements ViewBinder<NoCareerHintActivity> {
  @Override
  public Unbinder bind(Finder finder, NoCareerHintActivity target, Object source) {
    return new NoCareerHintActivityUnbinder<>(target, finder, source);
  }
}
