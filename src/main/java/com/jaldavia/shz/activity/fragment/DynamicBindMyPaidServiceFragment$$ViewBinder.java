/*
 * Wires the four layout views of the paid-service list fragment into its fields and clears them
 * again: bind looks each one up by id in the given source, and unbind nulls the same fields so the
 * fragment no longer holds them.
 */
package com.jaldavia.shz.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavia.shz.R;

public class DynamicBindMyPaidServiceFragment$$ViewBinder<T extends com.jaldavia.shz.activity.fragment.DynamicBindMyPaidServiceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout missing any of these ids fails here with the quoted
        // field description instead of leaving a null field.
        target.emptyView = (View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyTextView = finder.castView((View) finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'"), R.id.emptyTextView, "field 'emptyTextView'");
        target.orderListView = finder.castView((View) finder.findRequiredView(source, R.id.orderList, "field 'orderListView'"), R.id.orderList, "field 'orderListView'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.emptyView = null;
        target.emptyTextView = null;
        target.orderListView = null;
        target.swipeRefreshLayout = null;
    }
}
