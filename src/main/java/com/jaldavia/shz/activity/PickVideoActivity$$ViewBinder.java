/*
 * Binds the root container, video grid, selected-name label, confirm button and bottom bar of
 * PickVideoActivity to the layout views with the same ids, casting each to its field type. A
 * missing or mistyped view fails with the quoted field name. unbind nulls all five fields so the
 * views are no longer referenced.
 */
package com.jaldavia.shz.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class PickVideoActivity$$ViewBinder<T extends PickVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.videoGrid, "field 'videoGrid'");
    target.videoGrid = finder.castView(view, R.id.videoGrid, "field 'videoGrid'");
    view = finder.findRequiredView(source, R.id.selectedVideo, "field 'selectedVideo'");
    target.selectedVideo = finder.castView(view, R.id.selectedVideo, "field 'selectedVideo'");
    view = finder.findRequiredView(source, R.id.confirmButton, "field 'confirmButton'");
    target.confirmButton = finder.castView(view, R.id.confirmButton, "field 'confirmButton'");
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.videoGrid = null;
    target.selectedVideo = null;
    target.confirmButton = null;
    target.bottomLayout = null;
  }
}
