/*
 * Copies five views out of an inflated RankListHeadLayout hierarchy into the layout's public
 * fields, and clears them again. bind looks each id up in the source through the finder and casts
 * the view to the field's type. unbind sets the same five fields back to null, so bind must run
 * again before they are used.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class RankListHeadLayout$$ViewBinder<T extends RankListHeadLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an id missing from the inflated layout stops
   * binding with an error that names the quoted field, rather than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    // topContainer is a plain View, so the view is stored without a castView step.
    target.topContainer = view;
    view = finder.findRequiredView(source, R.id.rank_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.rank_title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.rank_head_view_1, "field 'rankHeadView1'");
    target.rankHeadView1 = finder.castView(view, R.id.rank_head_view_1, "field 'rankHeadView1'");
    view = finder.findRequiredView(source, R.id.rank_head_view_2, "field 'rankHeadView2'");
    target.rankHeadView2 = finder.castView(view, R.id.rank_head_view_2, "field 'rankHeadView2'");
    view = finder.findRequiredView(source, R.id.rank_head_view_3, "field 'rankHeadView3'");
    target.rankHeadView3 = finder.castView(view, R.id.rank_head_view_3, "field 'rankHeadView3'");
  }

  @Override public void unbind(T target) {
    target.topContainer = null;
    target.titleTextView = null;
    target.rankHeadView1 = null;
    target.rankHeadView2 = null;
    target.rankHeadView3 = null;
  }
}
