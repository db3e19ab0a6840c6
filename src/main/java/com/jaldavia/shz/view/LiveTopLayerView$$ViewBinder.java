/*
 * Binds each annotated view field of LiveTopLayerView to the child found by its resource id in the
 * given source, and clears those fields again on unbind. bind runs one lookup per field, then
 * casts the found view to that field's declared type. unbind sets the same nineteen fields back to
 * null so the target no longer holds its views.
 */
package com.jaldavia.shz.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

/**
 * Generic in T so a subclass of LiveTopLayerView can be bound by the same code; the fields it
 * writes must stay non-private for these direct assignments to compile.
 */
public class LiveTopLayerView$$ViewBinder<T extends LiveTopLayerView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids makes binding fail at
   * that field instead of leaving it null; the quoted field description is what the failure
   * message names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.host_info_layout, "field 'mHostInfoView'");
    target.mHostInfoView = finder.castView(view, R.id.host_info_layout, "field 'mHostInfoView'");
    view = finder.findRequiredView(source, R.id.btn_beauty, "field 'mBeautyBtn'");
    target.mBeautyBtn = finder.castView(view, R.id.btn_beauty, "field 'mBeautyBtn'");
    view = finder.findRequiredView(source, R.id.btn_switch_camera, "field 'mSwitchCameraBtn'");
    target.mSwitchCameraBtn = finder.castView(view, R.id.btn_switch_camera, "field 'mSwitchCameraBtn'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'mMoreBtn'");
    target.mMoreBtn = finder.castView(view, R.id.btn_more, "field 'mMoreBtn'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.btn_share, "field 'mShareBtn'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseBtn'");
    // mCloseBtn, liveRedDot and mBottomLayout are declared as plain View, so the found view is
    // stored without a cast; the other fields go through castView, which checks the runtime type
    // against the field.
    target.mCloseBtn = view;
    view = finder.findRequiredView(source, R.id.watchNumber, "field 'watchNumber'");
    target.watchNumber = finder.castView(view, R.id.watchNumber, "field 'watchNumber'");
    view = finder.findRequiredView(source, R.id.liveRedDot, "field 'liveRedDot'");
    target.liveRedDot = view;
    view = finder.findRequiredView(source, R.id.liveTime, "field 'liveTime'");
    target.liveTime = finder.castView(view, R.id.liveTime, "field 'liveTime'");
    view = finder.findRequiredView(source, R.id.reward_top_rank, "field 'rewardTopRank'");
    target.rewardTopRank = finder.castView(view, R.id.reward_top_rank, "field 'rewardTopRank'");
    view = finder.findRequiredView(source, R.id.chatList, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chatList, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.periscopeLayout, "field 'periscopeLayout'");
    target.periscopeLayout = finder.castView(view, R.id.periscopeLayout, "field 'periscopeLayout'");
    view = finder.findRequiredView(source, R.id.live_bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = view;
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mChatBtn'");
    target.mChatBtn = finder.castView(view, R.id.btn_chat, "field 'mChatBtn'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mStartLiveBtn'");
    target.mStartLiveBtn = finder.castView(view, R.id.btn_start, "field 'mStartLiveBtn'");
    view = finder.findRequiredView(source, R.id.btn_reward, "field 'mRewardBtn'");
    target.mRewardBtn = finder.castView(view, R.id.btn_reward, "field 'mRewardBtn'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'mAttentionBtn'");
    target.mAttentionBtn = finder.castView(view, R.id.btn_attention, "field 'mAttentionBtn'");
    view = finder.findRequiredView(source, R.id.btn_praise, "field 'mPraiseBtn'");
    target.mPraiseBtn = finder.castView(view, R.id.btn_praise, "field 'mPraiseBtn'");
    view = finder.findRequiredView(source, R.id.coinview, "field 'mCoinView'");
    target.mCoinView = finder.castView(view, R.id.coinview, "field 'mCoinView'");
  }

  /**
   * Must mirror bind field for field: a field assigned in bind but not cleared here would keep a
   * reference to its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mHostInfoView = null;
    target.mBeautyBtn = null;
    target.mSwitchCameraBtn = null;
    target.mMoreBtn = null;
    target.mShareBtn = null;
    target.mCloseBtn = null;
    target.watchNumber = null;
    target.liveRedDot = null;
    target.liveTime = null;
    target.rewardTopRank = null;
    target.chatList = null;
    target.periscopeLayout = null;
    target.mBottomLayout = null;
    target.mChatBtn = null;
    target.mStartLiveBtn = null;
    target.mRewardBtn = null;
    target.mAttentionBtn = null;
    target.mPraiseBtn = null;
    target.mCoinView = null;
  }
}
