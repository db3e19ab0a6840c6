/*
 * Binds a PictureSocialShareActivity for ButterKnife; bind hands the target, finder and source to
 * a new PictureSocialShareActivityUnbinder and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PictureSocialShareActivityUnbinder;

public final class PictureSocialShareActivity_ViewBinder implements ViewBinder<PictureSocialShareActivity> {
  @Override
  public Unbinder bind(Finder finder, PictureSocialShareActivity target, Object source) {
    return new PictureSocialShareActivityUnbinder<>(target, finder, source);
  }
}
