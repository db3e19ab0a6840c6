/*
 * Fills all fifteen view fields of a normal square item holder by looking each up by id in the
 * item view, then clears every one of them on unbind. Fields typed as plain View take the found
 * view directly; the rest go through castView to the field's declared type, so a type mismatch
 * surfaces when binding.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareAdapter$NormalViewHolder$$ViewBinder<T extends SquareAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // rootView, userCountDynamic, feedCountDynamic and dataEmptyView are plain View fields, which
    // is why those four skip castView.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.join_status, "field 'join_status'");
    target.join_status = finder.castView(view, R.id.join_status, "field 'join_status'");
    // The id square_image differs from the field name squareImage; the quoted description names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.square_image, "field 'squareImage'");
    target.squareImage = finder.castView(view, R.id.square_image, "field 'squareImage'");
    view = finder.findRequiredView(source, R.id.squareName, "field 'squareName'");
    target.squareName = finder.castView(view, R.id.squareName, "field 'squareName'");
    view = finder.findRequiredView(source, R.id.userCount, "field 'userCount'");
    target.userCount = finder.castView(view, R.id.userCount, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.userCountDynamic, "field 'userCountDynamic'");
    target.userCountDynamic = view;
    view = finder.findRequiredView(source, R.id.userIncCount, "field 'userIncCount'");
    target.userIncCount = finder.castView(view, R.id.userIncCount, "field 'userIncCount'");
    view = finder.findRequiredView(source, R.id.squareUserCountIncStatus, "field 'squareUserCountIncStatus'");
    target.squareUserCountIncStatus = finder.castView(view, R.id.squareUserCountIncStatus, "field 'squareUserCountIncStatus'");
    view = finder.findRequiredView(source, R.id.feedCount, "field 'feedCount'");
    target.feedCount = finder.castView(view, R.id.feedCount, "field 'feedCount'");
    view = finder.findRequiredView(source, R.id.feedCountDynamic, "field 'feedCountDynamic'");
    target.feedCountDynamic = view;
    view = finder.findRequiredView(source, R.id.feedIncCount, "field 'feedIncCount'");
    target.feedIncCount = finder.castView(view, R.id.feedIncCount, "field 'feedIncCount'");
    view = finder.findRequiredView(source, R.id.feedIncStatus, "field 'feedIncStatus'");
    target.feedIncStatus = finder.castView(view, R.id.feedIncStatus, "field 'feedIncStatus'");
    // Likewise the id user_recycler_view feeds the recyclerView field.
    view = finder.findRequiredView(source, R.id.user_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.user_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.dataEmptyView, "field 'dataEmptyView'");
    target.dataEmptyView = view;
    view = finder.findRequiredView(source, R.id.tagViewGroup, "field 'tagViewGroup'");
    // tagViewGroup is cast to RelativeLayout, which the tag placement code needs for its
    // margin-based layout params.
    target.tagViewGroup = finder.castView(view, R.id.tagViewGroup, "field 'tagViewGroup'");
  }

  /**
   * Nulling each reference lets the item views be released once the holder is unbound; a field
   * read after this gives null.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.join_status = null;
    target.squareImage = null;
    target.squareName = null;
    target.userCount = null;
    target.userCountDynamic = null;
    target.userIncCount = null;
    target.squareUserCountIncStatus = null;
    target.feedCount = null;
    target.feedCountDynamic = null;
    target.feedIncCount = null;
    target.feedIncStatus = null;
    target.recyclerView = null;
    target.dataEmptyView = null;
    target.tagViewGroup = null;
  }
}
