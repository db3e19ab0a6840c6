/*
 * Implements Butter Knife's ViewBinder for StarFragment: bind passes the target, finder and source
 * to a new StarFragmentUnbinder and returns that as the Unbinder.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StarFragmentUnbinder;

public final class StarFragment_ViewBinder implements ViewBinder<StarFragment> {
  @Override
  public Unbinder bind(Finder finder, StarFragment target, Object source) {
    return new StarFragmentUnbinder<>(target, finder, source);
  }
}
