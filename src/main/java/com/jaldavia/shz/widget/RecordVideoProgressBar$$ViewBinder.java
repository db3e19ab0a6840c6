/*
 * Binds the four child views of a RecordVideoProgressBar after its layout is inflated. bind looks
 * up each id in the source and stores the view on the target, and unbind clears those same four
 * fields.
 */
package com.jaldavia.shz.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class RecordVideoProgressBar$$ViewBinder<T extends com.jaldavia.shz.widget.RecordVideoProgressBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the inflated layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.progressLine, "field 'progressLine'");
    target.progressLine = view;
    view = finder.findRequiredView(source, R.id.redDot, "field 'redDot'");
    target.redDot = view;
    view = finder.findRequiredView(source, R.id.currentTime, "field 'currentTime'");
    // castView converts the found View to the field's declared FontTextView type; the description
    // string names the field in the error if this fails.
    target.currentTime = finder.castView(view, R.id.currentTime, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
  }

  @Override public void unbind(final T target) {
    target.progressLine = null;
    target.redDot = null;
    target.currentTime = null;
    target.endTime = null;
  }
}
