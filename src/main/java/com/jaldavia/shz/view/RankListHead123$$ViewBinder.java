/*
 * Binds the twelve views of a RankListHead123, four per slot: a container, an avatar, a name and
 * an amount. bind looks each id up in source. The containers are typed as plain View and are
 * assigned directly, while the other fields go through castView to reach their declared types.
 * unbind sets each of those fields back to null.
 */
package com.jaldavia.shz.view;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

public class RankListHead123$$ViewBinder<T extends RankListHead123> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding order (slot 2, then 1, then 3) has no effect because each lookup is independent. A
    // missing id stops bind with an error carrying the quoted field description, leaving later
    // fields unbound.
    view = finder.findRequiredView(source, R.id.rankAvatar2, "field 'rankAvatar2'");
    target.rankAvatar2 = finder.castView(view, R.id.rankAvatar2, "field 'rankAvatar2'");
    view = finder.findRequiredView(source, R.id.rankContainer2, "field 'rankContainer2'");
    target.rankContainer2 = view;
    view = finder.findRequiredView(source, R.id.rankName2, "field 'rankName2'");
    target.rankName2 = finder.castView(view, R.id.rankName2, "field 'rankName2'");
    view = finder.findRequiredView(source, R.id.moneyCount2, "field 'moneyCount2'");
    target.moneyCount2 = finder.castView(view, R.id.moneyCount2, "field 'moneyCount2'");
    view = finder.findRequiredView(source, R.id.rankContainer1, "field 'rankContainer1'");
    target.rankContainer1 = view;
    view = finder.findRequiredView(source, R.id.rankAvatar1, "field 'rankAvatar1'");
    target.rankAvatar1 = finder.castView(view, R.id.rankAvatar1, "field 'rankAvatar1'");
    view = finder.findRequiredView(source, R.id.rankName1, "field 'rankName1'");
    target.rankName1 = finder.castView(view, R.id.rankName1, "field 'rankName1'");
    view = finder.findRequiredView(source, R.id.moneyCount1, "field 'moneyCount1'");
    target.moneyCount1 = finder.castView(view, R.id.moneyCount1, "field 'moneyCount1'");
    view = finder.findRequiredView(source, R.id.rankContainer3, "field 'rankContainer3'");
    target.rankContainer3 = view;
    view = finder.findRequiredView(source, R.id.rankAvatar3, "field 'rankAvatar3'");
    target.rankAvatar3 = finder.castView(view, R.id.rankAvatar3, "field 'rankAvatar3'");
    view = finder.findRequiredView(source, R.id.rankName3, "field 'rankName3'");
    target.rankName3 = finder.castView(view, R.id.rankName3, "field 'rankName3'");
    view = finder.findRequiredView(source, R.id.moneyCount3, "field 'moneyCount3'");
    target.moneyCount3 = finder.castView(view, R.id.moneyCount3, "field 'moneyCount3'");
  }

  /**
   * Nulling the fields drops the references to the inflated views; the target must be bound again
   * before updateRankList or setNameColor is called.
   */
  @Override public void unbind(T target) {
    target.rankAvatar2 = null;
    target.rankContainer2 = null;
    target.rankName2 = null;
    target.moneyCount2 = null;
    target.rankContainer1 = null;
    target.rankAvatar1 = null;
    target.rankName1 = null;
    target.moneyCount1 = null;
    target.rankContainer3 = null;
    target.rankAvatar3 = null;
    target.rankName3 = null;
    target.moneyCount3 = null;
  }
}
