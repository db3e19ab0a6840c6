/*
 * Builds the Butter Knife Unbinder for SearchAddressActivity: bind passes the target, finder and
 * source into a new SearchAddressActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchAddressActivityUnbinder;

public final class SearchAddressActivity_ViewBinder implements ViewBinder<SearchAddressActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SearchAddressActivity target, Object source) {
    return new SearchAddressActivityUnbinder<>(target, finder, source);
  }
}
