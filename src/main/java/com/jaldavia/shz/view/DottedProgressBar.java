/*
 * Draws a row of evenly spaced dots, each a filled circle or a drawable, and while running it also
 * draws one highlighted dot at index currentDot. onMeasure fits as many dots as the padded width
 * allows and centers the row through dotOffset, and onDraw places the dots from those values.
 * Advancing currentDot is left to the DottedProgressTicker runnable, which is posted on
 * tickHandler and reaches the private state through the static accessors. startProgress,
 * stopProgress and setVisibility start and stop those posts.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaldavia.shz.R;

import unnamed.DottedProgressTicker;

public class DottedProgressBar extends View {

    private boolean activeIsDrawable = false;
    private boolean dotIsDrawable = false;
    private Drawable activeDrawable;
    private Drawable dotDrawable;
    private int activeColor;
    private int dotColor;

    private final float dotSize;
    private final float dotSpacing;
    private final int dotDuration;
    private int dotCount;
    private int dotOffset;
    private int currentDot;
    private boolean running;

    private Paint paint;

    private Runnable tickRunnable;
    private Handler tickHandler;

    /**
     * These static accessors give DottedProgressTicker access to the private state.
     */
    public static int getDotCount(DottedProgressBar bar) {
        return bar.dotCount;
    }

    public static int setCurrentDot(DottedProgressBar bar, int currentDot) {
        bar.currentDot = currentDot;
        return currentDot;
    }

    public static int getCurrentDot(DottedProgressBar bar) {
        return bar.currentDot;
    }

    public static Runnable getTickRunnable(DottedProgressBar bar) {
        return bar.tickRunnable;
    }

    public static int getDotDuration(DottedProgressBar bar) {
        return bar.dotDuration;
    }

    public static Handler getTickHandler(DottedProgressBar bar) {
        return bar.tickHandler;
    }

    public DottedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DottedProgressBar, 0, 0);


        tickRunnable = new DottedProgressTicker(this);
        running = false;
        // Created on the constructing thread, so ticks run on that thread's looper.
        tickHandler = new Handler();

        try {
            TypedValue activeValue = new TypedValue();
            // Attribute index 3 holds the active dot style and index 2 the plain dot style; each
            // may be a color or a drawable reference.
            a.getValue(3, activeValue);

            if (activeValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    activeValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                activeIsDrawable = false;
                activeColor = activeValue.data;
            } else if (activeValue.type == TypedValue.TYPE_STRING) {
                activeIsDrawable = true;
                activeDrawable = getResources().getDrawable(activeValue.resourceId);
            }


            // the same TypedValue is reused for the dot attribute
            TypedValue dotValue = activeValue;
            a.getValue(2, dotValue);
            if (dotValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    dotValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                dotIsDrawable = false;
                dotColor = dotValue.data;
            } else if (dotValue.type == TypedValue.TYPE_STRING) {
                dotIsDrawable = true;
                dotDrawable = getResources().getDrawable(dotValue.resourceId);
            }

            // Pixel sizes, defaulting to 5 and 10 when the attribute is absent; both feed the dot
            // count.
            dotSize = a.getDimensionPixelSize(4, 5);
            dotSpacing = a.getDimensionPixelSize(5, 10);

            currentDot = a.getInteger(7, 0);

            dotDuration = a.getInt(6, 500);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < dotCount; i++) {
            // Example: 100 px of padded width with size 5 and spacing 10 gives 6 dots and an
            // offset of 5, so dot 0 starts 10 px in and each next dot 15 px further.
            int left = (int) (getPaddingLeft() + dotOffset + (dotSpacing / 2) + i * (dotSpacing + dotSize));

            if (dotIsDrawable) {
                dotDrawable.setBounds(left, getPaddingTop(), (int) (left + dotSize), getPaddingTop() + (int) dotSize);
                dotDrawable.draw(canvas);
            } else {
                paint.setColor(dotColor);
                canvas.drawCircle(left + (dotSize / 2), getPaddingTop() + (dotSize / 2), (dotSize / 2), paint);
            }
        }

        // The active dot is drawn after the plain dots in the same slot, so it covers dot
        // currentDot.
        if (running) {
                int left = (int) (getPaddingLeft() + dotOffset + (dotSpacing / 2) + currentDot * (dotSpacing + dotSize));

                if (activeIsDrawable) {
                    activeDrawable.setBounds(left, getPaddingTop(), (int) (left + dotSize), getPaddingTop() + (int) dotSize);
                    activeDrawable.draw(canvas);
                } else {
                    paint.setColor(activeColor);
                    canvas.drawCircle(left + (dotSize / 2), getPaddingTop() + (dotSize / 2), (dotSize / 2), paint);
                }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        int requestedWidth = parentWidth;

        int desiredWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        int desiredHeight = parentHeight - getPaddingTop() - getPaddingBottom();

        // The height is always the vertical padding plus one dot, whatever the parent offers,
        // while the width takes the parent's size in any mode.
        desiredHeight = getPaddingTop() + getPaddingBottom() + (int) dotSize;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(requestedWidth, desiredHeight);

        dotCount = computeDotCount(desiredWidth);
    }

    private int computeDotCount(int desiredWidth) {
        // The leftover width that fits no whole dot slot is split evenly between the two sides
        // through dotOffset.
        int d = (int)(desiredWidth / (dotSize + dotSpacing));
        dotOffset =  (int)((desiredWidth % (dotSize + dotSpacing)) / 2.0f);

        return d;
    }

    public void startProgress() {
        running = true;
        currentDot = 0;
        // Removing before posting keeps a single tick chain when startProgress is called again.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.post(tickRunnable);
    }

    public void stopProgress() {
        running = false;
        tickHandler.removeCallbacks(tickRunnable);
        // Redraws so that the active dot disappears.
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE && tickHandler != null && tickRunnable != null) {
            running = false;
            tickHandler.removeCallbacks(tickRunnable);
        }

        // Becoming visible restarts from dot 0. INVISIBLE leaves the ticking unchanged, and GONE
        // stops it without a redraw.
        if (visibility == VISIBLE) {
            startProgress();
        }
    }
}
