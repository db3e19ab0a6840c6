/*
 * Binds a QRCodeCreateActivity for ButterKnife: bind builds a QRCodeCreateActivityUnbinder from
 * the target, finder and source, and returns it for later unbinding.
 */
package com.jaldavia.shz.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QRCodeCreateActivityUnbinder;

public final class QRCodeCreateActivity_ViewBinder implements ViewBinder<QRCodeCreateActivity> {
  @Override
  public Unbinder bind(Finder finder, QRCodeCreateActivity target, Object source) {
    return new QRCodeCreateActivityUnbinder<>(target, finder, source);
  }
}
