/*
 * Copies views out of a row layout into the fields of a StarAdapter.ViewHolder, and later clears
 * them. bind looks up each id in the source through the ButterKnife finder and stores the result,
 * casting it to the field's declared type where needed. unbind sets the same thirteen fields back
 * to null. findRequiredView is used for every id, so the layout passed in must contain all
 * thirteen.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * T is bounded by StarAdapter.ViewHolder, so any subclass of the holder can be filled by the same
 * code.
 */
public class StarAdapter$ViewHolder$$ViewBinder<T extends StarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to the holder, and each description string names the target
   * field for the finder's messages.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iconGender, "field 'iconGender'");
    target.iconGender = finder.castView(view, R.id.iconGender, "field 'iconGender'");
    view = finder.findRequiredView(source, R.id.nickView, "field 'nickView'");
    target.nickView = finder.castView(view, R.id.nickView, "field 'nickView'");
    view = finder.findRequiredView(source, R.id.jobsViewGroup, "field 'jobsViewGroup'");
    target.jobsViewGroup = finder.castView(view, R.id.jobsViewGroup, "field 'jobsViewGroup'");
    view = finder.findRequiredView(source, R.id.jobTitleView, "field 'jobTitleView'");
    target.jobTitleView = finder.castView(view, R.id.jobTitleView, "field 'jobTitleView'");
    // The layout id additionInfoView fills the field named followerCountView, matching the @Bind
    // on that field in the ViewHolder.
    view = finder.findRequiredView(source, R.id.additionInfoView, "field 'followerCountView'");
    target.followerCountView = finder.castView(view, R.id.additionInfoView, "field 'followerCountView'");
    // attentionView and addAttentionIcon are declared as plain View, so the found view is assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.attentionView, "field 'attentionView'");
    target.attentionView = view;
    view = finder.findRequiredView(source, R.id.addAttentionIcon, "field 'addAttentionIcon'");
    target.addAttentionIcon = view;
    view = finder.findRequiredView(source, R.id.attentionTextView, "field 'attentionTextView'");
    target.attentionTextView = finder.castView(view, R.id.attentionTextView, "field 'attentionTextView'");
    view = finder.findRequiredView(source, R.id.ranking, "field 'ranking'");
    target.ranking = finder.castView(view, R.id.ranking, "field 'ranking'");
    view = finder.findRequiredView(source, R.id.rankingView, "field 'rankingView'");
    target.rankingView = finder.castView(view, R.id.rankingView, "field 'rankingView'");
    view = finder.findRequiredView(source, R.id.rankingValue, "field 'rankingValue'");
    target.rankingValue = finder.castView(view, R.id.rankingValue, "field 'rankingValue'");
  }

  /**
   * Dropping the references stops the holder from pinning the row's views, and reading any of
   * these fields after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.avatar = null;
    target.iconGender = null;
    target.nickView = null;
    target.jobsViewGroup = null;
    target.jobTitleView = null;
    target.followerCountView = null;
    target.attentionView = null;
    target.addAttentionIcon = null;
    target.attentionTextView = null;
    target.ranking = null;
    target.rankingView = null;
    target.rankingValue = null;
  }
}
