/*
 * Binds a LiveRankHolder to an inflated row. The root is kept as a plain view. The rank, avatar,
 * name, amount and label views are each found by ID through the finder, fail with the quoted field
 * name if absent, and are cast to their field types. unbind clears the same six fields.
 */
package com.jaldavia.shz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class LiveRankDetailListAdapter$LiveRankHolder$$ViewBinder<T extends LiveRankDetailListAdapter.LiveRankHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No cast is needed because the holder declares rootView as a plain View.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.rankCount, "field 'rankCount'");
    target.rankCount = finder.castView(view, R.id.rankCount, "field 'rankCount'");
    view = finder.findRequiredView(source, R.id.imageAvatar, "field 'imageAvatar'");
    target.imageAvatar = finder.castView(view, R.id.imageAvatar, "field 'imageAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.moneyCount, "field 'moneyCount'");
    target.moneyCount = finder.castView(view, R.id.moneyCount, "field 'moneyCount'");
    view = finder.findRequiredView(source, R.id.cost_income, "field 'cost_income'");
    target.cost_income = finder.castView(view, R.id.cost_income, "field 'cost_income'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.rankCount = null;
    target.imageAvatar = null;
    target.name = null;
    target.moneyCount = null;
    target.cost_income = null;
  }
}
