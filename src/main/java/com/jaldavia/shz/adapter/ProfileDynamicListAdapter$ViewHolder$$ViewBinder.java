/*
 * Connects each annotated field of a ProfileDynamicListAdapter row holder to its view in an
 * inflated row layout, and later drops those references. ButterKnife.bind on a holder finds this
 * class by the holder's class name plus the $$ViewBinder suffix and calls bind with the row view
 * as source. bind has to run before the adapter reads any holder field. unbind clears the same set
 * of fields.
 */
package com.jaldavia.shz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;
import com.jaldavia.shz.view.IconTextView;
import com.jaldavia.shz.view.MyGridView;

/**
 * The type parameter is bounded by the adapter's ViewHolder, so a subclass of the holder can reuse
 * this binder, since every field it touches is declared on ViewHolder.
 */
public class ProfileDynamicListAdapter$ViewHolder$$ViewBinder<T extends ProfileDynamicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted field description if
   * the id is absent from the source view, so a layout missing any of these ids fails at bind time
   * instead of leaving a null field. castView then casts to the field's declared type, such as
   * TextView or SimpleDraweeView, and throws with the same description when the view has a
   * different class.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.todayText = finder.castView((View) finder.findRequiredView(source, R.id.todayText, "field 'todayText'"), R.id.todayText, "field 'todayText'");
    target.dayTextTop = finder.castView((View) finder.findRequiredView(source, R.id.dayTextTop, "field 'dayTextTop'"), R.id.dayTextTop, "field 'dayTextTop'");
    target.dayTextDown = finder.castView((View) finder.findRequiredView(source, R.id.dayTextDown, "field 'dayTextDown'"), R.id.dayTextDown, "field 'dayTextDown'");
    target.contentTextView = finder.castView((View) finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'"), R.id.contentTextView, "field 'contentTextView'");
    target.serviceTextView = finder.castView((View) finder.findRequiredView(source, R.id.serviceTextView, "field 'serviceTextView'"), R.id.serviceTextView, "field 'serviceTextView'");
    // Fields declared as plain View, such as this one, the video and voice containers, the like
    // and reward layouts and the separators, skip castView because no cast is needed.
    target.cellPhotoInfo = finder.findRequiredView(source, R.id.cellPhotoInfo, "field 'cellPhotoInfo'");
    target.singleImage = finder.castView((View) finder.findRequiredView(source, R.id.singleImage, "field 'singleImage'"), R.id.singleImage, "field 'singleImage'");
    target.singleImageGifFlag = finder.castView((View) finder.findRequiredView(source, R.id.singleImage_gif_flag, "field 'singleImageGifFlag'"), R.id.singleImage_gif_flag, "field 'singleImageGifFlag'");
    target.imageList = finder.castView((View) finder.findRequiredView(source, R.id.imageList, "field 'imageList'"), R.id.imageList, "field 'imageList'");
    target.videoCellInfo = finder.findRequiredView(source, R.id.videoCellInfo, "field 'videoCellInfo'");
    target.coverImageView = finder.castView((View) finder.findRequiredView(source, R.id.coverImageView, "field 'coverImageView'"), R.id.coverImageView, "field 'coverImageView'");
    target.videoPlayButton = finder.castView((View) finder.findRequiredView(source, R.id.videoPlayButton, "field 'videoPlayButton'"), R.id.videoPlayButton, "field 'videoPlayButton'");
    target.videoPlayBackTitle = finder.castView((View) finder.findRequiredView(source, R.id.videoPlayBackTitle, "field 'videoPlayBackTitle'"), R.id.videoPlayBackTitle, "field 'videoPlayBackTitle'");
    target.liveVideoTitle = finder.castView((View) finder.findRequiredView(source, R.id.liveVideoTitle, "field 'liveVideoTitle'"), R.id.liveVideoTitle, "field 'liveVideoTitle'");
    target.voiceViewGroup = finder.findRequiredView(source, R.id.voiceViewGroup, "field 'voiceViewGroup'");
    target.voicePlayView = finder.findRequiredView(source, R.id.voicePlayView, "field 'voicePlayView'");
    target.voicePlayButton = finder.castView((View) finder.findRequiredView(source, R.id.voicePlayButton, "field 'voicePlayButton'"), R.id.voicePlayButton, "field 'voicePlayButton'");
    target.voiceTimeSpan = finder.castView((View) finder.findRequiredView(source, R.id.voiceTimeSpan, "field 'voiceTimeSpan'"), R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
    target.voicePlayAnim = finder.castView((View) finder.findRequiredView(source, R.id.voicePlayAnim, "field 'voicePlayAnim'"), R.id.voicePlayAnim, "field 'voicePlayAnim'");
    target.publishTimeView = finder.castView((View) finder.findRequiredView(source, R.id.publishTimeView, "field 'publishTimeView'"), R.id.publishTimeView, "field 'publishTimeView'");
    target.replayCountView = finder.castView((View) finder.findRequiredView(source, R.id.replayCountView, "field 'replayCountView'"), R.id.replayCountView, "field 'replayCountView'");
    target.supportLayout = finder.findRequiredView(source, R.id.supportLayout, "field 'supportLayout'");
    target.supportIcon = finder.castView((View) finder.findRequiredView(source, R.id.supportIcon, "field 'supportIcon'"), R.id.supportIcon, "field 'supportIcon'");
    target.supportCountView = finder.castView((View) finder.findRequiredView(source, R.id.supportCountView, "field 'supportCountView'"), R.id.supportCountView, "field 'supportCountView'");
    target.rewardLayout = finder.findRequiredView(source, R.id.rewardLayout, "field 'rewardLayout'");
    target.awardCountView = finder.castView((View) finder.findRequiredView(source, R.id.awardCountView, "field 'awardCountView'"), R.id.awardCountView, "field 'awardCountView'");
    target.moreActionView = finder.findRequiredView(source, R.id.moreActionView, "field 'moreActionView'");
    // Resource ids written with underscores (bottom_line, bottom_line_two, singleImage_gif_flag)
    // map to camelCase field names, so the id and the field name differ here and must be kept in
    // step by hand.
    target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLineTwo = finder.findRequiredView(source, R.id.bottom_line_two, "field 'bottomLineTwo'");
  }

  /**
   * Sets to null every field that bind assigned, so the holder no longer references the row's
   * views. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.todayText = null;
    target.dayTextTop = null;
    target.dayTextDown = null;
    target.contentTextView = null;
    target.serviceTextView = null;
    target.cellPhotoInfo = null;
    target.singleImage = null;
    target.singleImageGifFlag = null;
    target.imageList = null;
    target.videoCellInfo = null;
    target.coverImageView = null;
    target.videoPlayButton = null;
    target.videoPlayBackTitle = null;
    target.liveVideoTitle = null;
    target.voiceViewGroup = null;
    target.voicePlayView = null;
    target.voicePlayButton = null;
    target.voiceTimeSpan = null;
    target.voicePlayAnim = null;
    target.publishTimeView = null;
    target.replayCountView = null;
    target.supportLayout = null;
    target.supportIcon = null;
    target.supportCountView = null;
    target.rewardLayout = null;
    target.awardCountView = null;
    target.moreActionView = null;
    target.bottomLine = null;
    target.bottomLineTwo = null;
  }
}
