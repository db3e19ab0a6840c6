/*
 * Makes a FontTextView that always reports itself as focused, so a marquee set on it keeps
 * scrolling while another view holds the real input focus.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * 焦点跑马灯滚动
 */
public class AlwaysMarqueeTextView extends FontTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Passes true to the superclass whatever the real change is, so losing focus never stops
        // the marquee.
        super.onFocusChanged(true, direction, previouslyFocusedRect);
    }

}
