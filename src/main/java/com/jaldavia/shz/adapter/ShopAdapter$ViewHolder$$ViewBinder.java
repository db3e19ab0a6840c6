/*
 * Fills the nine view fields of a ShopAdapter.ViewHolder from a layout and clears them again. bind
 * finds each id through the ButterKnife Finder against the source, casts it to the field's type
 * and stores it. unbind sets the same fields back to null, so the holder no longer refers to the
 * views.
 */
package com.jaldavia.shz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;
import com.jaldavia.shz.view.IconTextView;

public class ShopAdapter$ViewHolder$$ViewBinder<T extends ShopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes the Finder fail with the
   * quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.shopImage, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shopImage, "field 'shopImage'");
    // storeNameView reads the shopNameView id and recyclerView reads avatar_recycler_view. Field
    // names and ids differ, so both sides must change together.
    view = finder.findRequiredView(source, R.id.shopNameView, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.shopNameView, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.sellCountView, "field 'sellCountView'");
    target.sellCountView = finder.castView(view, R.id.sellCountView, "field 'sellCountView'");
    view = finder.findRequiredView(source, R.id.userCountDynamic, "field 'userCountDynamic'");
    // userCountDynamic is a plain View, so the found view is kept without a cast.
    target.userCountDynamic = view;
    view = finder.findRequiredView(source, R.id.userIncCount, "field 'userIncCount'");
    target.userIncCount = finder.castView(view, R.id.userIncCount, "field 'userIncCount'");
    view = finder.findRequiredView(source, R.id.userCountIncStatus, "field 'userCountIncStatus'");
    target.userCountIncStatus = finder.castView(view, R.id.userCountIncStatus, "field 'userCountIncStatus'");
    view = finder.findRequiredView(source, R.id.avatar_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.avatar_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.distanceView, "field 'distanceView'");
    target.distanceView = finder.castView(view, R.id.distanceView, "field 'distanceView'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.shopImage = null;
    target.storeNameView = null;
    target.sellCountView = null;
    target.userCountDynamic = null;
    target.userIncCount = null;
    target.userCountIncStatus = null;
    target.recyclerView = null;
    target.distanceView = null;
  }
}
