/*
 * A GridView that measures tall enough for all its rows instead of taking the height its parent
 * offers.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * AT_MOST with Integer.MAX_VALUE >> 2 lets the grid take its full content height; the shift
     * keeps the size inside the bits a MeasureSpec keeps for size, clear of the mode bits.
     */
    public void onMeasure(int paramInt1, int paramInt2)
    {
        int paramInt2_ = MeasureSpec.AT_MOST;

        super.onMeasure(paramInt1, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, paramInt2_));
    }

}
