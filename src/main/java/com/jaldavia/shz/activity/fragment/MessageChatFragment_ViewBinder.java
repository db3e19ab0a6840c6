/*
 * Connects Butter Knife's untyped ViewBinder entry point to MessageChatFragment: bind casts the
 * target to that fragment type, and createUnbinder returns a new MessageChatFragmentUnbinder built
 * from target, finder and source.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MessageChatFragmentUnbinder;

public final class MessageChatFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MessageChatFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, MessageChatFragment target, Object source) {
    return new MessageChatFragmentUnbinder<>(target, finder, source);
  }
}
