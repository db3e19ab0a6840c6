/*
 * Row of evenly spaced dots fitted to the available width, with one highlighted dot at
 * activeDotIndex. A JumpRunnable posted on this view's Handler reaches the count, index, speed and
 * handler through static accessors. The constructor reads each dot style as a color or a drawable,
 * plus the size, spacing, start index and speed. onMeasure computes how many dots fit and the
 * centering offset, and onDraw uses them. startJump and setVisibility start and stop posting the
 * runnable.
 */
package com.kg.core.view;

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
import unnamed.JumpRunnable;

public class DottedProgressBar extends View {

    private boolean activeDotIsDrawable = false;
    private boolean inactiveDotIsDrawable = false;
    private boolean animating;
    private final float dotSize;
    private final float dotSpacing;
    private final int jumpingSpeed;
    private int dotCount;
    private int activeDotIndex;
    private Runnable jumpRunnable = new JumpRunnable(this);
    private Handler handler;
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    private int activeColor;
    private int inactiveColor;
    private Paint paint;
    private int leftOffset;

    // Accessors used by the jump runnable
    public static int getDotCount(DottedProgressBar bar) {
        return bar.dotCount;
    }

    public static int setActiveDotIndex(DottedProgressBar bar, int index) {
        bar.activeDotIndex = index;
        return index;
    }

    public static int getActiveDotIndex(DottedProgressBar bar) {
        return bar.activeDotIndex;
    }

    public static Runnable getJumpRunnable(DottedProgressBar bar) {
        return bar.jumpRunnable;
    }

    public static int getJumpingSpeed(DottedProgressBar bar) {
        return bar.jumpingSpeed;
    }

    public static Handler getJumpHandler(DottedProgressBar bar) {
        return bar.handler;
    }

    public DottedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DottedProgressBar, 0, 0);
        animating = false;
        handler = new Handler();

        try {
            TypedValue typedValue = new TypedValue();
            // A color literal or color resource reports a color type. A drawable reference
            // resolves to a string value with resourceId set, which selects the drawable branch.
            // Any other type leaves the flag false and the color at 0.
            a.getValue(R.styleable.DottedProgressBar_activeDot,typedValue);

            //setup active dot drawable
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                activeDotIsDrawable = false;
                // resourceId is non-zero when the attribute referenced a color resource, which is
                // then resolved; an inline color is carried in data.
                activeColor = typedValue.resourceId != 0 ? getResources().getColor(typedValue.resourceId) : typedValue.data;
            } else if (typedValue.type == TypedValue.TYPE_STRING) {
                activeDotIsDrawable = true;
                activeDrawable = getResources().getDrawable(typedValue.resourceId);
            }

            a.getValue(R.styleable.DottedProgressBar_inactiveDot,typedValue);

            //setup inactive dot drawable
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                inactiveDotIsDrawable = false;
                inactiveColor = typedValue.resourceId != 0 ? getResources().getColor(typedValue.resourceId) : typedValue.data;
            } else if (typedValue.type == TypedValue.TYPE_STRING) {
                inactiveDotIsDrawable = true;
                inactiveDrawable = getResources().getDrawable(typedValue.resourceId);
            }

            // Defaults are 5 and 10 raw pixels and a speed value of 500; getDimensionPixelSize
            // returns whole pixels, so both floats hold integral values.
            dotSize = a.getDimensionPixelSize(R.styleable.DottedProgressBar_dotSize, 5);
            dotSpacing = a.getDimensionPixelSize(R.styleable.DottedProgressBar_dotSpacing, 10);
            activeDotIndex = a.getInteger(R.styleable.DottedProgressBar_activeDotIndex,0);
            jumpingSpeed = a.getInt(R.styleable.DottedProgressBar_jumpingSpeed, 500);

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
            // Each dot occupies dotSize + dotSpacing, with half the spacing on each side, shifted
            // by leftOffset to center the row. Example: width 100, size 5 and spacing 10 give 6
            // dots and an offset of 5. Dot 0 starts at 10 and dot 5 ends at 90, measured from the
            // left padding.
            int left = (int) (getPaddingLeft() + leftOffset + dotSpacing / 2.0f + i * (dotSpacing + dotSize));
            if (inactiveDotIsDrawable) {
                inactiveDrawable.setBounds(left, getPaddingTop(), (int) (left + dotSize), getPaddingTop() + (int)dotSize);
                inactiveDrawable.draw(canvas);
            } else {
                paint.setColor(inactiveColor);
                canvas.drawCircle(left + dotSize / 2.0f, getPaddingTop() + dotSize / 2.0f, dotSize / 2.0f, paint);
            }
        }

        // The active dot is drawn last, over the inactive dot at the same index, and only while
        // animating.
        if (animating) {

            int k = (int) (getPaddingLeft() + leftOffset + dotSpacing / 2.0f + activeDotIndex * (dotSpacing + dotSize));
            if (activeDotIsDrawable) {
                activeDrawable.setBounds(k, getPaddingTop(), (int) (k + dotSize), getPaddingTop() + (int)dotSize);
                activeDrawable.draw(canvas);
            } else {
                paint.setColor(activeColor);
                canvas.drawCircle(k + dotSize / 2.0f, getPaddingTop() + dotSize / 2.0f, dotSize / 2.0f, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int w = parentWidth - getPaddingLeft() - getPaddingRight();
        int h = parentHeight - getPaddingTop() - getPaddingBottom();
        int desiredHeight = getPaddingTop() + getPaddingBottom() +
                (int) dotSize;
        // The result of the super call is replaced: width takes the spec size whatever the mode,
        // and height is the vertical padding plus one dot.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(parentWidth, desiredHeight);
        // Recomputed on every measure pass; when the width spec has size 0, no dots fit and
        // nothing is drawn.
        dotCount = computeDotCount(w);
    }

    private int computeDotCount(int w) {
        int count = (int) (w/(dotSize+dotSpacing));
        // The float remainder after the whole dot slots is halved so the leftover space splits
        // evenly on both sides.
        leftOffset = (int)((w%(dotSize+dotSpacing))/2f);
        return count;
    }

    public void startJump() {
        animating = true;
        activeDotIndex = 0;
        // Removing pending callbacks first keeps repeated calls from queuing the runnable more
        // than once.
        handler.removeCallbacks(jumpRunnable);
        handler.post(jumpRunnable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE stops the animation, while INVISIBLE leaves it running; VISIBLE restarts it from
        // the first dot through startJump.
        if (visibility == GONE) {
            if (handler != null && jumpRunnable != null) {
                animating = false;
                handler.removeCallbacks(jumpRunnable);
            }
        }
        if (visibility == VISIBLE) {
            startJump();
        }
    }
}
