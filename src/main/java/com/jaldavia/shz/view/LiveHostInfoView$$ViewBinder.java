/*
 * Binds and unbinds the five view fields of a LiveHostInfoView by their ids.
 */
package com.jaldavia.shz.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class LiveHostInfoView$$ViewBinder<T extends LiveHostInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present under source, or findRequiredView fails and names the quoted field.
   * castView then casts the found view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageAvatar, "field 'hostHeader'");
    target.hostHeader = finder.castView(view, R.id.imageAvatar, "field 'hostHeader'");
    view = finder.findRequiredView(source, R.id.hostNick, "field 'hostNick'");
    target.hostNick = finder.castView(view, R.id.hostNick, "field 'hostNick'");
    view = finder.findRequiredView(source, R.id.genderIcon, "field 'hostGender'");
    target.hostGender = finder.castView(view, R.id.genderIcon, "field 'hostGender'");
    view = finder.findRequiredView(source, R.id.hostJobTitle, "field 'hostJobTitle'");
    target.hostJobTitle = finder.castView(view, R.id.hostJobTitle, "field 'hostJobTitle'");
    view = finder.findRequiredView(source, R.id.iCan, "field 'iCan'");
    target.iCan = finder.castView(view, R.id.iCan, "field 'iCan'");
  }

  /**
   * Clears the five references so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.hostHeader = null;
    target.hostNick = null;
    target.hostGender = null;
    target.hostJobTitle = null;
    target.iCan = null;
  }
}
