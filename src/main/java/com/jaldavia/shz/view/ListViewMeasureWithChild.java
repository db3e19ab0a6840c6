/*
 * ListView whose width is forced to its widest row. onMeasure builds and measures every adapter
 * row without constraints, takes the largest measured width, adds horizontal padding, and passes
 * the total as an EXACTLY width. The height spec passes through unchanged.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewMeasureWithChild extends ListView {

    public ListViewMeasureWithChild(Context context) {
        super(context);
    }

    public ListViewMeasureWithChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewMeasureWithChild(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: rows 120, 200 and 80 px wide with 8 px padding on each side give an exact width
        // of 216 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMaxChildWidth() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public int getMaxChildWidth() {
        int maxWidth = 0;
        // One view is passed back as convertView for each next row, so the adapter may reuse it
        // rather than inflate one per row.
        View view = null;
        if (getAdapter() == null) {
            // With no adapter the width is padding only; every other measure pass builds all rows,
            // so cost grows with the item count.
            return 0;
        }
        for (int i = 0; i < getAdapter().getCount(); i++) {
            view = getAdapter().getView(i, view, this);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural width.
            view.measure(0, 0);
            if(view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
