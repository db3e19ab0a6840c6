/*
 * A ListView that lays out at full content height and does not take drag events.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {


    public MyListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Height is measured under AT_MOST with the largest value a MeasureSpec can hold, so every row
     * is laid out and the list does not scroll by itself.
     */
    public void onMeasure(int paramInt1, int paramInt2)
    {
        int paramInt2_ = MeasureSpec.AT_MOST;

        super.onMeasure(paramInt1, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, paramInt2_));
    }

    /**
     * ACTION_MOVE is consumed here, before the list sees it, so drags do not scroll it; down and
     * up still reach the list and its items.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
