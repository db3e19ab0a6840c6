/*
 * Binds OpusPublishActivity's description field and photo grid to their layout views, and sets the
 * header's right button to a click listener built from this binder and the activity. unbind clears
 * only the two fields; the listener stays on the button.
 */
package com.jaldavia.shz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

import unnamed.OpusPublishClickListener;

public class OpusPublishActivity$$ViewBinder<T extends OpusPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given label when the id is missing from the layout, so a
    // layout without these views breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.opusDescription, "field 'descriptionInput'");
    target.descriptionInput = finder.castView(view, R.id.opusDescription, "field 'descriptionInput'");
    view = finder.findRequiredView(source, R.id.opusPhotoGrid, "field 'photoGrid'");
    target.photoGrid = finder.castView(view, R.id.opusPhotoGrid, "field 'photoGrid'");
    view = finder.findRequiredView(source, R.id.action_bar_button_right, "method 'handlePublish'");
    view.setOnClickListener(new OpusPublishClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.descriptionInput = null;
    target.photoGrid = null;
  }
}
