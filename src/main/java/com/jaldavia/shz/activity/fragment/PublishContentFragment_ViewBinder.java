/*
 * Connects Butter Knife's untyped ViewBinder entry point to PublishContentFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new PublishContentFragmentUnbinder
 * built from the target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PublishContentFragmentUnbinder;

public final class PublishContentFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (PublishContentFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, PublishContentFragment target, Object source) {
    return new PublishContentFragmentUnbinder<>(target, finder, source);
  }
}
