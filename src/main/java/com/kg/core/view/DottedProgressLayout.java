/*
 * LinearLayout that forwards its own visibility changes to its first child when that child is a
 * DottedProgressBar. Hiding the container with GONE therefore stops the dot animation, and showing
 * it restarts it. Other children are not touched.
 */
package com.kg.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DottedProgressLayout extends LinearLayout {
    public DottedProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

        View child = getChildAt(0);
        if (child != null && child instanceof DottedProgressBar)
            child.setVisibility(visibility);

    }
}
