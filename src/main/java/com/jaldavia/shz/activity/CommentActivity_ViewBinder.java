/*
 * Lets ButterKnife bind CommentActivity: bind passes the target, finder and source to a new
 * CommentActivity_ViewBinding and returns that object as the Unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommentActivity_ViewBinding;

public final class CommentActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CommentActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CommentActivity target, Object source) {
    return new CommentActivity_ViewBinding<>(target, finder, source);
  }
}
