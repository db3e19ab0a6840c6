/*
 * Assigns the avatar image view and reward button of ImPayActivity from the layout by id and casts
 * each to its field type. A view that is missing fails with the quoted field name. unbind nulls
 * both fields.
 */
package com.jaldavia.shz.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontButton;

public class ImPayActivity$$ViewBinder<T extends ImPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.rewardButton, "field 'rewardButton'");
    target.rewardButton = finder.castView(view, R.id.rewardButton, "field 'rewardButton'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.rewardButton = null;
  }
}
