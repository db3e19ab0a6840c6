/*
 * Connects Butter Knife's untyped ViewBinder entry point to PublishMethodFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new PublishMethodFragmentUnbinder
 * built from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishMethodFragmentUnbinder;

public final class PublishMethodFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (PublishMethodFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, PublishMethodFragment target, Object source) {
    return new PublishMethodFragmentUnbinder<>(target, finder, source);
  }
}
