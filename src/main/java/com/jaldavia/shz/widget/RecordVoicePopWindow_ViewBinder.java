/*
 * Implements ButterKnife's ViewBinder for RecordVoicePopWindow by passing the target, finder and
 * source to a new RecordVoicePopWindowUnbinder, returned as the Unbinder.
 */
package com.jaldavia.shz.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecordVoicePopWindowUnbinder;

public final class RecordVoicePopWindow_ViewBinder implements ViewBinder<RecordVoicePopWindow> {
  @Override
  public Unbinder bind(Finder finder, RecordVoicePopWindow target, Object source) {
    return new RecordVoicePopWindowUnbinder<>(target, finder, source);
  }
}
