/*
 * Butter Knife view binder for SearchServiceResultFragment: bind returns a new
 * SearchServiceResultFragmentUnbinder made from the target fragment, the finder and the source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchServiceResultFragmentUnbinder;

public final class SearchServiceResultFragment_ViewBinder implements ViewBinder<SearchServiceResultFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchServiceResultFragment target, Object source) {
    return new SearchServiceResultFragmentUnbinder<>(target, finder, source);
  }
}
