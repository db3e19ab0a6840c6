/*
 * A LinearLayout that reports each change of its own size to a listener, passing new and old width
 * and height. Nothing is reported while no listener is set.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OnScrollChangedListener;

public class ResizeLinearLayout extends LinearLayout {

    /**
     * Only one listener is kept; each call to setOnResizeListener replaces it, and passing null
     * stops reporting.
     */
    private OnScrollChangedListener resizeListener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnResizeListener(OnScrollChangedListener listener) {
        this.resizeListener = listener;
    }

    /**
     * Forwards the arguments in the order w, h, oldw, oldh to onScrollChanged, after the parent
     * class has handled the size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.onScrollChanged(w, h, oldw, oldh);
        }
    }
}
