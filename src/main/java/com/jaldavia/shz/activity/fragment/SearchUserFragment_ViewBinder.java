/*
 * Butter Knife view binder for SearchUserFragment: bind returns a new SearchUserFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchUserFragmentUnbinder;

public final class SearchUserFragment_ViewBinder implements ViewBinder<SearchUserFragment> {
  @Override
  public Unbinder bind(Finder finder, SearchUserFragment target, Object source) {
    return new SearchUserFragmentUnbinder<>(target, finder, source);
  }
}
