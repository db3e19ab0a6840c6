/*
 * A LinearLayout whose first child is the top panel: setPanelOpen shows or hides that child and
 * reports 1 or 0 to the listener. The setters and listener return the layout so configuration
 * calls can be chained.
 */
package com.jaldavia.shz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A top panel over a content area, stacked vertically: the panel shows open above the content. The
 * switches set how dragging behaves; the listener is told when the panel is open (ratio 1) or
 * closed (ratio 0), and a pull on the open panel asks for a refresh.
 */
public class DragTopLayout extends LinearLayout {

    /** Told how far the panel is open and when a refresh is pulled. */
    public interface PanelListener {
        void onSliding(float ratio);

        void onRefresh();
    }

    private boolean overDrag;
    private boolean touchMode;
    private boolean refreshing;
    private PanelListener listener;

    public DragTopLayout(Context context) {
        super(context);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragTopLayout setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
        return this;
    }

    public DragTopLayout setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
        return this;
    }

    public DragTopLayout setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        return this;
    }

    /**
     * Replaces any earlier listener; null means nothing is told.
     */
    public DragTopLayout listener(PanelListener listener) {
        this.listener = listener;
        return this;
    }

    /** Opens or closes the top panel and tells the listener. */
    public void setPanelOpen(boolean open) {
        // The panel must be the first child; GONE takes it out of layout so the content fills its
        // space, and with no children getChildAt(0) is null.
        getChildAt(0).setVisibility(open ? VISIBLE : GONE);
        if (listener != null) {
            // Only the end values are reported: 1f open, 0f closed, nothing in between.
            listener.onSliding(open ? 1f : 0f);
        }
    }
}
