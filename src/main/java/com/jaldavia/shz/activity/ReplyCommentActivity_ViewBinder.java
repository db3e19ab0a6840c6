/*
 * Builds the Butter Knife Unbinder for ReplyCommentActivity: bind passes the target, finder and
 * source into a new ReplyCommentActivityUnbinder and returns it.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ReplyCommentActivityUnbinder;

public final class ReplyCommentActivity_ViewBinder implements ViewBinder<ReplyCommentActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ReplyCommentActivity target, Object source) {
    return new ReplyCommentActivityUnbinder<>(target, finder, source);
  }
}
