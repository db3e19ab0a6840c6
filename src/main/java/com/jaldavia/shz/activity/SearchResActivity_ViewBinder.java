/*
 * Builds the Butter Knife Unbinder for SearchResActivity: bind passes the target, finder and
 * source into a new SearchResActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchResActivityUnbinder;

public final class SearchResActivity_ViewBinder implements ViewBinder<SearchResActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SearchResActivity target, Object source) {
    return new SearchResActivityUnbinder<>(target, finder, source);
  }
}
