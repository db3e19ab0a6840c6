/*
 * Extends ScrollView to report each vertical scroll offset to one optional listener:
 * onScrollChanged passes the new top offset t to OnScrollListener.onScroll after the normal scroll
 * handling.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ProfileScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public ProfileScrollView(Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and
        // defStyleAttr 0.
        this(context, null);
    }

    public ProfileScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener scrollListener){

            this.scrollListener = scrollListener;

    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }
}
