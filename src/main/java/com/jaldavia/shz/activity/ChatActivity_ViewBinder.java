/*
 * Lets ButterKnife bind ChatActivity: bind passes the target, finder and source to a new
 * ChatActivity_ViewBinding and returns that object as the Unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChatActivity_ViewBinding;

public final class ChatActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.ChatActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
