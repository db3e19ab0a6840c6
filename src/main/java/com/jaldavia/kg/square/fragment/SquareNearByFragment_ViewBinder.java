/*
 * Returns a SquareNearByFragmentUnbinder built from the target, finder and source, so that it can
 * bind and later release the fragment's views.
 */
package com.jaldavia.kg.square.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SquareNearByFragmentUnbinder;

public final class SquareNearByFragment_ViewBinder implements ViewBinder<SquareNearByFragment> {
  @Override
  public Unbinder bind(Finder finder, SquareNearByFragment target, Object source) {
    return new SquareNearByFragmentUnbinder<>(target, finder, source);
  }
}
