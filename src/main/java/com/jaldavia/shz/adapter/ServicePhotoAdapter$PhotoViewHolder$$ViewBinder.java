/*
 * Binds and unbinds the single photo field of ServicePhotoAdapter.PhotoViewHolder. bind finds the
 * required photo id in the source and casts it to SimpleDraweeView, and unbind sets the field back
 * to null.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class ServicePhotoAdapter$PhotoViewHolder$$ViewBinder<T extends ServicePhotoAdapter.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
  }
}
