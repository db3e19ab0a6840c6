/*
 * Connects each view field of TimelineCheckResultActivity to the view with the matching id, and
 * clears those fields again. bind looks each id up on the source object through the Finder and
 * stores the result in the target's field. unbind sets the same fields back to null. Because the
 * activity reads these fields directly, bind has to run before any of its rendering methods touch
 * a view.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TimelineCheckResultActivity$$ViewBinder<T extends com.jaldavia.shz.activity.TimelineCheckResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, the view is looked up as a required view, and then castView converts it to the
   * field's declared type. The quoted text names the field in the error raised when the id is
   * missing or the view has the wrong type, so a layout that lacks any one of these ids makes bind
   * fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is stored in its field right away, so
    // nothing depends on it after the next assignment.
    View view;
    // The root layout comes first; the activity places its loading view over this field.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.descTextView, "field 'descTextView'");
    target.descTextView = finder.castView(view, R.id.descTextView, "field 'descTextView'");
    view = finder.findRequiredView(source, R.id.itemImageView, "field 'itemImageView'");
    target.itemImageView = finder.castView(view, R.id.itemImageView, "field 'itemImageView'");
    view = finder.findRequiredView(source, R.id.textItemTagView, "field 'textItemTagView'");
    target.textItemTagView = finder.castView(view, R.id.textItemTagView, "field 'textItemTagView'");
    view = finder.findRequiredView(source, R.id.itemServiceTypeView, "field 'itemServiceTypeView'");
    target.itemServiceTypeView = finder.castView(view, R.id.itemServiceTypeView, "field 'itemServiceTypeView'");
    view = finder.findRequiredView(source, R.id.isMcoinView, "field 'isMcoinView'");
    target.isMcoinView = finder.castView(view, R.id.isMcoinView, "field 'isMcoinView'");
    view = finder.findRequiredView(source, R.id.itemStockTV, "field 'itemStockTV'");
    target.itemStockTV = finder.castView(view, R.id.itemStockTV, "field 'itemStockTV'");
    // servicePriceViewGroup, promotionTagView and earnestViewGroup are declared as plain View on
    // the target, so the looked-up view is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.servicePriceViewGroup, "field 'servicePriceViewGroup'");
    target.servicePriceViewGroup = view;
    view = finder.findRequiredView(source, R.id.promotionTagView, "field 'promotionTagView'");
    target.promotionTagView = view;
    view = finder.findRequiredView(source, R.id.priceView, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.priceView, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.oriPriceView, "field 'oriPriceView'");
    target.oriPriceView = finder.castView(view, R.id.oriPriceView, "field 'oriPriceView'");
    view = finder.findRequiredView(source, R.id.earnestViewGroup, "field 'earnestViewGroup'");
    target.earnestViewGroup = view;
    view = finder.findRequiredView(source, R.id.earnestValue, "field 'earnestValue'");
    target.earnestValue = finder.castView(view, R.id.earnestValue, "field 'earnestValue'");
    view = finder.findRequiredView(source, R.id.finalPayAmountView, "field 'finalPayAmountView'");
    target.finalPayAmountView = finder.castView(view, R.id.finalPayAmountView, "field 'finalPayAmountView'");
    view = finder.findRequiredView(source, R.id.itemSkuTitle, "field 'itemSkuTitle'");
    target.itemSkuTitle = finder.castView(view, R.id.itemSkuTitle, "field 'itemSkuTitle'");
    // The activity declares itemSkuViewGroup as a RelativeLayout, so castView fails here if the
    // layout puts a different view type under this id.
    view = finder.findRequiredView(source, R.id.itemSkuViewGroup, "field 'itemSkuViewGroup'");
    target.itemSkuViewGroup = finder.castView(view, R.id.itemSkuViewGroup, "field 'itemSkuViewGroup'");
    view = finder.findRequiredView(source, R.id.cellPhotoInfo, "field 'cellPhotoInfo'");
    target.cellPhotoInfo = finder.castView(view, R.id.cellPhotoInfo, "field 'cellPhotoInfo'");
    view = finder.findRequiredView(source, R.id.singleImage, "field 'singleImage'");
    target.singleImage = finder.castView(view, R.id.singleImage, "field 'singleImage'");
    // imageGridView must end up as a GridView, because renderFeed sets its column width and
    // adapter.
    view = finder.findRequiredView(source, R.id.imageGridView, "field 'imageGridView'");
    target.imageGridView = finder.castView(view, R.id.imageGridView, "field 'imageGridView'");
    view = finder.findRequiredView(source, R.id.videoCellInfo, "field 'videoCellInfo'");
    target.videoCellInfo = finder.castView(view, R.id.videoCellInfo, "field 'videoCellInfo'");
    view = finder.findRequiredView(source, R.id.coverImageView, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.coverImageView, "field 'coverImageView'");
    view = finder.findRequiredView(source, R.id.videoPlayButton, "field 'videoPlayButton'");
    target.videoPlayButton = finder.castView(view, R.id.videoPlayButton, "field 'videoPlayButton'");
    view = finder.findRequiredView(source, R.id.liveVideoGroup, "field 'liveVideoGroup'");
    target.liveVideoGroup = finder.castView(view, R.id.liveVideoGroup, "field 'liveVideoGroup'");
    view = finder.findRequiredView(source, R.id.videoTimeView, "field 'videoTimeView'");
    target.videoTimeView = finder.castView(view, R.id.videoTimeView, "field 'videoTimeView'");
    view = finder.findRequiredView(source, R.id.feedContentView, "field 'feedContentView'");
    target.feedContentView = finder.castView(view, R.id.feedContentView, "field 'feedContentView'");
    view = finder.findRequiredView(source, R.id.voiceViewGroup, "field 'voiceViewGroup'");
    target.voiceViewGroup = finder.castView(view, R.id.voiceViewGroup, "field 'voiceViewGroup'");
    // voiceTimeSpan is the last binding, and it matches the last field cleared in unbind; keep the
    // two lists in step when adding or removing a field.
    view = finder.findRequiredView(source, R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
    target.voiceTimeSpan = finder.castView(view, R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds references to
   * the views. After this, any view access on the target hits a null field until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.itemImageView = null;
    target.textItemTagView = null;
    target.itemServiceTypeView = null;
    target.isMcoinView = null;
    target.itemStockTV = null;
    target.servicePriceViewGroup = null;
    target.promotionTagView = null;
    target.priceView = null;
    target.oriPriceView = null;
    target.earnestViewGroup = null;
    target.earnestValue = null;
    target.finalPayAmountView = null;
    target.itemSkuTitle = null;
    target.itemSkuViewGroup = null;
    target.cellPhotoInfo = null;
    target.singleImage = null;
    target.imageGridView = null;
    target.videoCellInfo = null;
    target.coverImageView = null;
    target.videoPlayButton = null;
    target.liveVideoGroup = null;
    target.videoTimeView = null;
    target.feedContentView = null;
    target.voiceViewGroup = null;
    // No view is touched here; only the target's references are dropped, in the same order as
    // bind.
    target.voiceTimeSpan = null;
  }
}
