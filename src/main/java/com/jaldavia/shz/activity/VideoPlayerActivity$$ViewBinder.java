/*
 * Wires VideoPlayerActivity to its layout. bind looks up each required view by id in source, casts
 * it to the field's type where needed and stores it on the target. It also hooks click listeners
 * to the close, play and pause views. unbind later clears the same nine fields.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavia.shz.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error, so a layout missing any of these views fails at bind time rather
    // than on first use.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'activityClosed'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself on the
    // main thread, so a rapid double tap reaches the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.activityClosed(p0);
      }
    });
    target.mPlayer = finder.castView(finder.findRequiredView(source, R.id.player, "field 'mPlayer'"), R.id.player, "field 'mPlayer'");
    target.pauseLayout = finder.findRequiredView(source, R.id.pauseLayout, "field 'pauseLayout'");
    view = finder.findRequiredView(source, R.id.playVideoView, "field 'playVideoView' and method 'playVideoClick'");
    target.playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideoClick(p0);
      }
    });
    target.loadingLayout = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.btnPause, "field 'btnPause' and method 'pauseVideoClick'");
    target.btnPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pauseVideoClick(p0);
      }
    });
    target.currentTime = finder.castView(finder.findRequiredView(source, R.id.currentTime, "field 'currentTime'"), R.id.currentTime, "field 'currentTime'");
    target.mSeekBar = finder.castView(finder.findRequiredView(source, R.id.seek, "field 'mSeekBar'"), R.id.seek, "field 'mSeekBar'");
    target.totalTime = finder.castView(finder.findRequiredView(source, R.id.totalTime, "field 'totalTime'"), R.id.totalTime, "field 'totalTime'");
  }

  /**
   * Sets every bound field back to null so the target stops holding references to its old views;
   * reading one after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.btn_close = null;
    target.mPlayer = null;
    target.pauseLayout = null;
    target.playVideoView = null;
    target.loadingLayout = null;
    target.btnPause = null;
    target.currentTime = null;
    target.mSeekBar = null;
    target.totalTime = null;
  }
}
