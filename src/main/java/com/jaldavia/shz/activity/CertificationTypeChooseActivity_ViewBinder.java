/*
 * Lets ButterKnife bind CertificationTypeChooseActivity: bind hands the target, finder and source
 * to a new CertificationTypeChooseActivity_ViewBinding and returns it, so callers can later
 * release all the bound views.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CertificationTypeChooseActivity_ViewBinding;

public final class CertificationTypeChooseActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CertificationTypeChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CertificationTypeChooseActivity target, Object source) {
    return new CertificationTypeChooseActivity_ViewBinding<>(target, finder, source);
  }
}
