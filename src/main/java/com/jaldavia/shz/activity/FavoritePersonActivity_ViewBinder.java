/*
 * Lets ButterKnife bind FavoritePersonActivity: bind hands the target, finder and source to a new
 * FavoritePersonActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FavoritePersonActivity_ViewBinding;

public final class FavoritePersonActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.FavoritePersonActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.FavoritePersonActivity target, Object source) {
    return new FavoritePersonActivity_ViewBinding<>(target, finder, source);
  }
}
