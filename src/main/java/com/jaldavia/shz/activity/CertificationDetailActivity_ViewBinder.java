/*
 * Lets ButterKnife bind CertificationDetailActivity: bind hands the target, finder and source to a
 * new CertificationDetailActivity_ViewBinding and returns it, so callers can later release the
 * bound views.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CertificationDetailActivity_ViewBinding;

public final class CertificationDetailActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.CertificationDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.CertificationDetailActivity target, Object source) {
    return new CertificationDetailActivity_ViewBinding<>(target, finder, source);
  }
}
