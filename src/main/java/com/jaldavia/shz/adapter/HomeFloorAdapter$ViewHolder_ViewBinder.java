/*
 * Implements Butter Knife's ViewBinder for HomeFloorAdapter.ViewHolder: bind passes the holder,
 * finder and source to a new FloorViewHolderUnbinder and returns it as the Unbinder.
 */
package com.jaldavia.shz.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FloorViewHolderUnbinder;

public final class HomeFloorAdapter$ViewHolder_ViewBinder implements ViewBinder<HomeFloorAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeFloorAdapter.ViewHolder target, Object source) {
    return new FloorViewHolderUnbinder<>(target, finder, source);
  }
}
