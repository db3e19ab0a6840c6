/*
 * Connects Butter Knife's untyped ViewBinder entry point to MsgBoardListFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new MsgBoardListFragmentUnbinder
 * built from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MsgBoardListFragmentUnbinder;

public final class MsgBoardListFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MsgBoardListFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MsgBoardListFragment target, Object source) {
    return new MsgBoardListFragmentUnbinder<>(target, finder, source);
  }
}
