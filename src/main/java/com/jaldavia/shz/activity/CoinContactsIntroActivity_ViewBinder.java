/*
 * Lets ButterKnife bind CoinContactsIntroActivity: bind hands the target, finder and source to a
 * new CoinContactsIntroActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CoinContactsIntroActivity_ViewBinding;

public final class CoinContactsIntroActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CoinContactsIntroActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CoinContactsIntroActivity target, Object source) {
    return new CoinContactsIntroActivity_ViewBinding<>(target, finder, source);
  }
}
