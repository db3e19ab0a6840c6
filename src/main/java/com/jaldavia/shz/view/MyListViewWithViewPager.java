/*
 * A ListView that takes over a touch stream only when the ListView itself would intercept it and
 * the gesture is mostly vertical. A GestureDetector sees each intercept call, and its listener
 * reports vertical scrolls. Horizontal swipes therefore stay with the child views.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 手势分发
 */
public class MyListViewWithViewPager extends ListView {

    private GestureDetector gestureDetector;

    public MyListViewWithViewPager(Context context) {
        super(context);
        gestureDetector = new GestureDetector(new GestureListener());
    }

    public MyListViewWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onInterceptTouchEvent needs the detector, so every constructor creates it.
        gestureDetector = new GestureDetector(new GestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // both are evaluated so the gesture detector sees every event
        boolean intercept = super.onInterceptTouchEvent(ev);
        boolean verticalScroll = gestureDetector.onTouchEvent(ev);
        // On ACTION_DOWN the detector returns the listener's onDown result, which is false here,
        // so every touch starts with the children.
        return intercept && verticalScroll;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A scroll with distanceY 12 and distanceX 5 counts as vertical; equal distances count
            // as horizontal.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
