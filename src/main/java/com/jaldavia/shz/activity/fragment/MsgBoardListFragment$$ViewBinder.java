/*
 * Copies three views from the fragment's inflated layout into its list, empty-view and description
 * fields, and unbind nulls them again, so bind must run before those fields are used.
 */
package com.jaldavia.shz.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class MsgBoardListFragment$$ViewBinder<T extends com.jaldavia.shz.activity.fragment.MsgBoardListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when source lacks the id, so each of
		// these ids must exist in the layout.
		view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
		target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.dataEmptyView, "field 'emptyView'");
		target.emptyView = finder.castView(view, R.id.dataEmptyView, "field 'emptyView'");
		view = finder.findRequiredView(source, R.id.dataEmptyTextView, "field 'description'");
		target.description = finder.castView(view, R.id.dataEmptyTextView, "field 'description'");
	}

	@Override
	public void unbind(T target) {
		target.mListView = null;
		target.emptyView = null;
		target.description = null;
	}
}
