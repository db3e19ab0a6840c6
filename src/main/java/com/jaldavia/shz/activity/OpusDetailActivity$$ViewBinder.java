/*
 * Finds the description text, image grid and share button of OpusDetailActivity in the layout by
 * id and stores each in the matching field. A missing or mistyped view fails with the quoted field
 * name. unbind sets all three fields back to null.
 */
package com.jaldavia.shz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class OpusDetailActivity$$ViewBinder<T extends OpusDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textDesc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.textDesc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.gridViewImages, "field 'gridViewImages'");
    target.gridViewImages = finder.castView(view, R.id.gridViewImages, "field 'gridViewImages'");
    view = finder.findRequiredView(source, R.id.share_bottom_view, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.share_bottom_view, "field 'shareView'");
  }

  @Override public void unbind(T target) {
    target.textDesc = null;
    target.gridViewImages = null;
    target.shareView = null;
  }
}
