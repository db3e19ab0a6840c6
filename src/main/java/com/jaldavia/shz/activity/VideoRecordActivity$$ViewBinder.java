/*
 * Attaches VideoRecordActivity to its layout. bind finds each of eleven required views by id in
 * source, casts it to the type of the matching field and stores it on the target. unbind sets the
 * same eleven fields back to null. No click listeners are set here.
 */
package com.jaldavia.shz.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jaldavia.shz.R;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is missing from the layout, and castView fails when the
    // view's class does not match the field, so a layout mismatch surfaces during bind rather than
    // at first use.
    target.videoRecordView = finder.castView(finder.findRequiredView(source, R.id.videoRecorder, "field 'videoRecordView'"), R.id.videoRecorder, "field 'videoRecordView'");
    target.captureLayout = finder.castView(finder.findRequiredView(source, R.id.captureLayout, "field 'captureLayout'"), R.id.captureLayout, "field 'captureLayout'");
    target.cancelButton = finder.castView(finder.findRequiredView(source, R.id.cancelButton, "field 'cancelButton'"), R.id.cancelButton, "field 'cancelButton'");
    target.recordButton = finder.castView(finder.findRequiredView(source, R.id.recordButton, "field 'recordButton'"), R.id.recordButton, "field 'recordButton'");
    target.playTimeTip = finder.castView(finder.findRequiredView(source, R.id.playTimeTip, "field 'playTimeTip'"), R.id.playTimeTip, "field 'playTimeTip'");
    target.videoPlayLayout = finder.castView(finder.findRequiredView(source, R.id.videoPlayLayout, "field 'videoPlayLayout'"), R.id.videoPlayLayout, "field 'videoPlayLayout'");
    target.videoPlayer = finder.castView(finder.findRequiredView(source, R.id.videoPlayer, "field 'videoPlayer'"), R.id.videoPlayer, "field 'videoPlayer'");
    target.playLayout = finder.castView(finder.findRequiredView(source, R.id.playLayout, "field 'playLayout'"), R.id.playLayout, "field 'playLayout'");
    target.resetButton = finder.castView(finder.findRequiredView(source, R.id.resetButton, "field 'resetButton'"), R.id.resetButton, "field 'resetButton'");
    target.playButton = finder.castView(finder.findRequiredView(source, R.id.playButton, "field 'playButton'"), R.id.playButton, "field 'playButton'");
    target.useButton = finder.castView(finder.findRequiredView(source, R.id.useButton, "field 'useButton'"), R.id.useButton, "field 'useButton'");
  }

  /**
   * Clearing the fields drops the target's references to its views; reading one after unbind gives
   * null.
   */
  @Override public void unbind(T target) {
    target.videoRecordView = null;
    target.captureLayout = null;
    target.cancelButton = null;
    target.recordButton = null;
    target.playTimeTip = null;
    target.videoPlayLayout = null;
    target.videoPlayer = null;
    target.playLayout = null;
    target.resetButton = null;
    target.playButton = null;
    target.useButton = null;
  }
}
