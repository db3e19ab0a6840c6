/*
 * Wires the views of a PublishVideoDynamicActivity to its fields and click handlers, and clears
 * those fields again. bind looks up each view by resource id in the given source through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. Where a
 * view also has a handler, bind keeps that View reference and attaches a debounced click listener
 * that forwards to the activity's method. unbind only nulls the fields, so it belongs after bind,
 * and it leaves the listeners set on the views.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavia.shz.R;

/**
 * The type parameter T lets one binder serve the activity or any subclass of it. Every field it
 * writes is package-visible or public on the activity, which Java access rules require for a
 * binder in the same package.
 */
public class PublishVideoDynamicActivity$$ViewBinder<T extends com.jaldavia.shz.activity.PublishVideoDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error quoting its description string when the id is
   * absent from source, so the layout must contain every one of these ids before binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in the local variable so the field assignment and the click listener
    // below both use the same instance.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'rootViewClick'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a fast double tap reaches rootViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.rootViewClick(p0);
        }
      });
    target.serviceGroup = finder.castView(finder.findRequiredView(source, R.id.serviceGroup, "field 'serviceGroup'"), R.id.serviceGroup, "field 'serviceGroup'");
    target.relativeServiceViewGroup = finder.castView(finder.findRequiredView(source, R.id.relativeServiceViewGroup, "field 'relativeServiceViewGroup'"), R.id.relativeServiceViewGroup, "field 'relativeServiceViewGroup'");
    target.textRelativeService = finder.castView(finder.findRequiredView(source, R.id.textRelativeService, "field 'textRelativeService'"), R.id.textRelativeService, "field 'textRelativeService'");
    target.selectServiceTips = finder.castView(finder.findRequiredView(source, R.id.selectServiceTips, "field 'selectServiceTips'"), R.id.selectServiceTips, "field 'selectServiceTips'");
    target.selectServiceTipsDesc = finder.castView(finder.findRequiredView(source, R.id.selectServiceTipsDesc, "field 'selectServiceTipsDesc'"), R.id.selectServiceTipsDesc, "field 'selectServiceTipsDesc'");
    view = finder.findRequiredView(source, R.id.inputViewGroup, "field 'inputViewGroup' and method 'inputEditViewClick'");
    // No cast is needed because inputViewGroup is declared as a plain View. The same holds for
    // recordView, recordVideoFinishView and share_bottom_view.
    target.inputViewGroup = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The activity's handler takes no argument, so the clicked view is discarded here.
          target.inputEditViewClick();
        }
      });
    target.inputEditView = finder.castView(finder.findRequiredView(source, R.id.inputEditView, "field 'inputEditView'"), R.id.inputEditView, "field 'inputEditView'");
    target.textDescLimit = finder.castView(finder.findRequiredView(source, R.id.textDescLimit, "field 'textDescLimit'"), R.id.textDescLimit, "field 'textDescLimit'");
    view = finder.findRequiredView(source, R.id.recordView, "field 'recordView' and method 'chooseVideo'");
    target.recordView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chooseVideo(p0);
        }
      });
    target.videoRecordView = finder.castView(finder.findRequiredView(source, R.id.videoRecordView, "field 'videoRecordView'"), R.id.videoRecordView, "field 'videoRecordView'");
    view = finder.findRequiredView(source, R.id.resetView, "field 'resetView' and method 'reChooseVideo'");
    target.resetView = finder.castView(view, R.id.resetView, "field 'resetView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.reChooseVideo(p0);
        }
      });
    target.recordVideoFinishView = finder.findRequiredView(source, R.id.recordVideoFinishView, "field 'recordVideoFinishView'");
    target.thumbnailImageView = finder.castView(finder.findRequiredView(source, R.id.thumbnailImageView, "field 'thumbnailImageView'"), R.id.thumbnailImageView, "field 'thumbnailImageView'");
    view = finder.findRequiredView(source, R.id.videoPlayButton, "field 'videoPlayButton' and method 'videoPlaying'");
    target.videoPlayButton = finder.castView(view, R.id.videoPlayButton, "field 'videoPlayButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.videoPlaying(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chatFaceIcon, "field 'chatFaceIcon' and method 'chatFaceClick'");
    target.chatFaceIcon = finder.castView(view, R.id.chatFaceIcon, "field 'chatFaceIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chatFaceClick(p0);
        }
      });
    target.chatFaceGroup = finder.castView(finder.findRequiredView(source, R.id.chatFaceGroup, "field 'chatFaceGroup'"), R.id.chatFaceGroup, "field 'chatFaceGroup'");
    target.share_bottom_view = finder.findRequiredView(source, R.id.share_bottom_view, "field 'share_bottom_view'");
    // The field name differs from the id: the view with id share_recycler_view is stored in
    // recyclerView.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.share_recycler_view, "field 'recyclerView'"), R.id.share_recycler_view, "field 'recyclerView'");
    // The action bar button is looked up only to attach publishContent. No field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_bar_button_right, "method 'publishContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.publishContent(p0);
        }
      });
  }

  /**
   * Nulls every field bind set so the views can be released with the activity. The click listeners
   * stay attached to the views and still reference the target.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.serviceGroup = null;
    target.relativeServiceViewGroup = null;
    target.textRelativeService = null;
    target.selectServiceTips = null;
    target.selectServiceTipsDesc = null;
    target.inputViewGroup = null;
    target.inputEditView = null;
    target.textDescLimit = null;
    target.recordView = null;
    target.videoRecordView = null;
    target.resetView = null;
    target.recordVideoFinishView = null;
    target.thumbnailImageView = null;
    target.videoPlayButton = null;
    target.chatFaceIcon = null;
    target.chatFaceGroup = null;
    target.share_bottom_view = null;
    target.recyclerView = null;
  }
}
