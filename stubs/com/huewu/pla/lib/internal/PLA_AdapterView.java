/*
 * Stand-in for the "PinterestLikeAdapterView" staggered-grid library (no registry here serves it):
 * the adapter view's item-click contract on top of a plain ListView.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Taps on the adapter's items (not on a header or footer) go to the listener. */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int item = position - getHeaderViewsCount();
                if (item >= 0 && item < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
                    listener.onItemClick(PLA_AdapterView.this, view, item, id);
                }
            }
        });
    }
}
