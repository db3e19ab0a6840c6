/*
 * Binds a GetRedPapersActivity for ButterKnife; bind builds a GetRedPapersActivityUnbinder from
 * the target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GetRedPapersActivityUnbinder;

public final class GetRedPapersActivity_ViewBinder implements ViewBinder<GetRedPapersActivity> {
  @Override
  public Unbinder bind(Finder finder, GetRedPapersActivity target, Object source) {
    return new GetRedPapersActivityUnbinder<>(target, finder, source);
  }
}
