/*
 * Lets ButterKnife bind ChooseGender: bind passes the target, finder and source to a new
 * ChooseGender_ViewBinding and returns that object as the Unbinder.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGender_ViewBinding;

public final class ChooseGender_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.ChooseGender> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.ChooseGender target, Object source) {
    return new ChooseGender_ViewBinding<>(target, finder, source);
  }
}
