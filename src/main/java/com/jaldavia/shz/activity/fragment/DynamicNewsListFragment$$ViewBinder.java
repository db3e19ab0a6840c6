/*
 * Generated ButterKnife binder that copies five views from a layout into DynamicNewsListFragment's
 * fields when bind runs and nulls the same five fields in unbind. Each lookup uses
 * findRequiredView, so binding fails if the layout lacks any of these ids instead of leaving a
 * field null.
 */
package com.jaldavia.shz.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class DynamicNewsListFragment$$ViewBinder<T extends DynamicNewsListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each lookup names the target field and appears only in the error
    // raised when that id is missing or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = (View) finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The field name and the id differ here: the server-error cell from the layout is what the
    // fragment stores as emptyView.
    view = (View) finder.findRequiredView(source, R.id.cellStatusErrorServer, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.cellStatusErrorServer, "field 'emptyView'");
    view = (View) finder.findRequiredView(source, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
    target.textStatusErrorServer = finder.castView(view, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the view hierarchy be released after unbind; the fragment
    // must not touch these views afterwards.
    target.rootView = null;
    target.mSwipeRefreshLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.textStatusErrorServer = null;
  }
}
