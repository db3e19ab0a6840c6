/*
 * Connects the view fields of CertificationTypeChooseActivity to the views of an inflated layout,
 * and later releases them. bind finds each of the five ids in source, casts the view to the
 * field's type and assigns it. The quoted text names the field in the error ButterKnife raises if
 * a view is missing or has the wrong type.
 */
package com.jaldavia.shz.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class CertificationTypeChooseActivity$$ViewBinder<T extends CertificationTypeChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_icon, "field 'idIcon'");
    target.idIcon = finder.castView(view, R.id.id_icon, "field 'idIcon'");
    view = finder.findRequiredView(source, R.id.other_icon, "field 'otherIcon'");
    target.otherIcon = finder.castView(view, R.id.other_icon, "field 'otherIcon'");
    view = finder.findRequiredView(source, R.id.typeContentView, "field 'typeContent'");
    target.typeContent = finder.castView(view, R.id.typeContentView, "field 'typeContent'");
    view = finder.findRequiredView(source, R.id.idLayout, "field 'idLayout'");
    target.idLayout = finder.castView(view, R.id.idLayout, "field 'idLayout'");
    view = finder.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.otherLayout = finder.castView(view, R.id.otherLayout, "field 'otherLayout'");
  }

  /**
   * This clears the same five fields so the activity no longer holds its views; they stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.idIcon = null;
    target.otherIcon = null;
    target.typeContent = null;
    target.idLayout = null;
    target.otherLayout = null;
  }
}
