package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * This is a layout which holds a DottedProgressBar.
 * <p/>
 * Its visibility is passed on to the DottedProgressBar held as its first child,
 * so the progress bar can be managed by the wrapper layout.
 */
public class DottedProgressLayout extends LinearLayout {
    public DottedProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DottedProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DottedProgressLayout(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only the first child follows this layout's visibility, and only when it is a
        // DottedProgressBar.
        View dottedProgressBar = getChildAt(0);

        if (dottedProgressBar != null && dottedProgressBar instanceof DottedProgressBar) {
            dottedProgressBar.setVisibility(visibility);
        }
    }
}
