/*
 * Generated ButterKnife binder that finds six required views in the favorite-person layout and
 * assigns them to FavoritePersonFragment's fields, then nulls the same fields in unbind. A missing
 * id makes binding fail at once instead of leaving a null field behind.
 */
package com.jaldavia.shz.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class FavoritePersonFragment$$ViewBinder<T extends FavoritePersonFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid's layout id is favorite_person_list, but it fills the field mGridView; the string
    // is used only in the error message.
    view = (View) finder.findRequiredView(source, R.id.favorite_person_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.favorite_person_list, "field 'mGridView'");
    view = (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.cellStatusDotLoading, "field 'cellStatusDotLoading'");
    target.cellStatusDotLoading = finder.castView(view, R.id.cellStatusDotLoading, "field 'cellStatusDotLoading'");
    view = (View) finder.findRequiredView(source, R.id.cellStatusErrorNetwork, "field 'cellStatusErrorNetwork'");
    target.cellStatusErrorNetwork = finder.castView(view, R.id.cellStatusErrorNetwork, "field 'cellStatusErrorNetwork'");
    // The loading cell and both error cells are bound separately so the fragment can toggle each
    // one's visibility on its own.
    view = (View) finder.findRequiredView(source, R.id.cellStatusErrorServer, "field 'cellStatusErrorServer'");
    target.cellStatusErrorServer = finder.castView(view, R.id.cellStatusErrorServer, "field 'cellStatusErrorServer'");
    view = (View) finder.findRequiredView(source, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
    target.textStatusErrorServer = finder.castView(view, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
  }

  @Override
  public void unbind(T target) {
    // Every bound reference is dropped here, so the fragment's view fields are null after unbind.
    target.mGridView = null;
    target.swipeRefreshLayout = null;
    target.cellStatusDotLoading = null;
    target.cellStatusErrorNetwork = null;
    target.cellStatusErrorServer = null;
    target.textStatusErrorServer = null;
  }
}
