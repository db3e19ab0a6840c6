/*
 * Lets ButterKnife bind BarcodeScannerActivity: bind hands the target, finder and source to a new
 * BarcodeScannerActivity_ViewBinding and returns it, so callers can later unbind.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BarcodeScannerActivity_ViewBinding;

public final class BarcodeScannerActivity_ViewBinder implements ViewBinder<com.jaldavia.shz.activity.BarcodeScannerActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jaldavia.shz.activity.BarcodeScannerActivity target, Object source) {
    return new BarcodeScannerActivity_ViewBinding<>(target, finder, source);
  }
}
