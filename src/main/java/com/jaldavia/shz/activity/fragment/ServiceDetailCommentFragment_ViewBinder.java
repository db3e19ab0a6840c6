/*
 * Supplies ButterKnife's view binder for ServiceDetailCommentFragment: bind passes the target
 * fragment, finder and source to a new CommentFragmentUnbinder and returns it as the Unbinder.
 */
package com.jaldavia.shz.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommentFragmentUnbinder;

public final class ServiceDetailCommentFragment_ViewBinder implements ViewBinder<ServiceDetailCommentFragment> {
  @Override public Unbinder bind(Finder finder, ServiceDetailCommentFragment target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }
}
