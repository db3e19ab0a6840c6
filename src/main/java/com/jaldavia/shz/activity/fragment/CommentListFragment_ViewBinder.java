/*
 * Connects Butter Knife's untyped ViewBinder entry point to CommentListFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new CommentListFragmentUnbinder built
 * from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommentListFragmentUnbinder;

public final class CommentListFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (CommentListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommentListFragment target, Object source) {
    return new CommentListFragmentUnbinder<>(target, finder, source);
  }
}
