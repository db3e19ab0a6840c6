/*
 * Implements ButterKnife's ViewBinder for RecordVideoProgressBar by passing the target, finder and
 * source to a new RecordVideoProgressBarUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecordVideoProgressBarUnbinder;

public final class RecordVideoProgressBar_ViewBinder implements ViewBinder<RecordVideoProgressBar> {
  @Override
  public Unbinder bind(Finder finder, RecordVideoProgressBar target, Object source) {
    return new RecordVideoProgressBarUnbinder<>(target, finder, source);
  }
}
