/*
 * ScrollView that reports each scroll change to at most one listener. After ScrollView handles a
 * change, onScrollChanged forwards only the new vertical offset to
 * ServiceScrollListener.onScrolled.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ServiceScrollView extends ScrollView {

    /**
     * Only one listener is held; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ServiceScrollListener scrollListener;

    public interface ServiceScrollListener {
        void onScrolled(int y);
    }

    public void setOnScrollListener(ServiceScrollListener listener) {
        this.scrollListener = listener;
    }

    public ServiceScrollView(Context context) {
        this(context, null);
    }

    public ServiceScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            // Only t, the new top offset in pixels, is passed; horizontal and old positions are
            // dropped.
            scrollListener.onScrolled(t);
        }
    }
}
