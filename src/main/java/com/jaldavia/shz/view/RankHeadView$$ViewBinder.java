/*
 * Binds the avatar, flag and nickname views of a RankHeadView from rank_avatar, rank_flag and
 * user_nick, casting each found view to its field's type; unbind sets all three fields back to
 * null.
 */
package com.jaldavia.shz.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class RankHeadView$$ViewBinder<T extends RankHeadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the inflated layout must contain all three ids with view types
    // that fit the fields.
    view = finder.findRequiredView(source, R.id.rank_avatar, "field 'avatarDraweeView'");
    target.avatarDraweeView = finder.castView(view, R.id.rank_avatar, "field 'avatarDraweeView'");
    view = finder.findRequiredView(source, R.id.rank_flag, "field 'flagImageView'");
    target.flagImageView = finder.castView(view, R.id.rank_flag, "field 'flagImageView'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'nickTextView'");
    target.nickTextView = finder.castView(view, R.id.user_nick, "field 'nickTextView'");
  }

  @Override public void unbind(T target) {
    target.avatarDraweeView = null;
    target.flagImageView = null;
    target.nickTextView = null;
  }
}
