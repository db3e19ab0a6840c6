/*
 * Builds the Butter Knife Unbinder for SearchCategoryResActivity: bind passes the target, finder
 * and source into a new SearchCategoryResActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchCategoryResActivityUnbinder;

public final class SearchCategoryResActivity_ViewBinder implements ViewBinder<SearchCategoryResActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SearchCategoryResActivity target, Object source) {
    return new SearchCategoryResActivityUnbinder<>(target, finder, source);
  }
}
