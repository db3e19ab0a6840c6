/*
 * Measures a VideoView purely from its parent's constraints: onMeasure skips VideoView's own
 * measuring and sets whatever getDefaultSize returns for each axis.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // videoWidth and videoHeight stay 0 here, so EXACTLY and AT_MOST specs yield the offered
        // size and UNSPECIFIED yields 0.
        int width = getDefaultSize(videoWidth,widthMeasureSpec);
        int height = getDefaultSize(videoHeight,heightMeasureSpec);
        setMeasuredDimension(width,height );
    }
}
