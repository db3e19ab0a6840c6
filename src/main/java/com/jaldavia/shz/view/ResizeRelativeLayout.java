/*
 * A RelativeLayout that reports each change of its own size to a listener, passing new and old
 * width and height. Nothing is reported while no listener is set.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.OnScrollChangedListener;

public class ResizeRelativeLayout extends RelativeLayout {
    /**
     * Only one listener is kept; each call to setOnResizeListener replaces it, and passing null
     * stops reporting.
     */
    private OnScrollChangedListener resizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
