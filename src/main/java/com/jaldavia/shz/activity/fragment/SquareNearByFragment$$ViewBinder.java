/*
 * Connects the fragment's view fields to the views of an inflated layout and later releases them.
 * bind looks up each of ten ids in the given source through the finder, casts the found view to
 * the field's declared type and stores it on the target. unbind sets the same ten fields back to
 * null, so bind must run before the fragment touches those fields and unbind after it stops using
 * them.
 */
package com.jaldavia.shz.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class SquareNearByFragment$$ViewBinder<T extends com.jaldavia.shz.activity.fragment.SquareNearByFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that failure. Each pair of lines below repeats this lookup and cast for
    // one field.
    view = finder.findRequiredView(source, R.id.serviceList, "field 'serviceListView'");
    target.serviceListView = finder.castView(view, R.id.serviceList, "field 'serviceListView'");
    view = finder.findRequiredView(source, R.id.cellStatusErrorNetwork, "field 'cellStatusErrorNetwork'");
    target.cellStatusErrorNetwork = finder.castView(view, R.id.cellStatusErrorNetwork, "field 'cellStatusErrorNetwork'");
    view = finder.findRequiredView(source, R.id.cellStatusErrorServer, "field 'cellStatusErrorServer'");
    target.cellStatusErrorServer = finder.castView(view, R.id.cellStatusErrorServer, "field 'cellStatusErrorServer'");
    view = finder.findRequiredView(source, R.id.cellStatusDotLoading, "field 'cellStatusDotLoading'");
    target.cellStatusDotLoading = finder.castView(view, R.id.cellStatusDotLoading, "field 'cellStatusDotLoading'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.hint_message, "field 'hintMessage'");
    target.hintMessage = finder.castView(view, R.id.hint_message, "field 'hintMessage'");
    view = finder.findRequiredView(source, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
    target.textStatusErrorServer = finder.castView(view, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
    view = finder.findRequiredView(source, R.id.nearByHintLayout, "field 'nearByHintLayout'");
    target.nearByHintLayout = finder.castView(view, R.id.nearByHintLayout, "field 'nearByHintLayout'");
    view = finder.findRequiredView(source, R.id.categoryList, "field 'categoryListView'");
    target.categoryListView = finder.castView(view, R.id.categoryList, "field 'categoryListView'");
    // The line field is declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, dropping the fragment's references to the destroyed
    // view tree.
    target.serviceListView = null;
    target.cellStatusErrorNetwork = null;
    target.cellStatusErrorServer = null;
    target.cellStatusDotLoading = null;
    target.noDataLayout = null;
    target.hintMessage = null;
    target.textStatusErrorServer = null;
    target.nearByHintLayout = null;
    target.categoryListView = null;
    target.line = null;
  }
}
