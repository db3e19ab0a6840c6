/*
 * Draws a ring and, on top of it, the share of progress over max: a stroked arc with a centred
 * percentage in style 0, or a filled pie slice in style 1. setProgress clamps a value to max,
 * redraws through postInvalidate and notifies the listener. setProgressDelayed instead clamps the
 * value and appends it to a queue. The constructor starts a ProgressRunnable on its own thread,
 * handing it this view. The two static accessors expose the attached flag and the queue, and
 * onDetachedFromWindow clears the flag.
 */
package com.kg.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import com.jaldavia.shz.R;
import unnamed.ProgressRunnable;

/**
 * 带有百分比的圆形进度条
 */
public class RoundProgressBar extends View {
    /**
     * Set to false only in onDetachedFromWindow; nothing here sets it back to true if the view is
     * attached again.
     */
    private boolean attached = true;
    public static boolean isAttached(RoundProgressBar bar) {
        return bar.attached;
    }

    // 延迟设置的进度队列
    private ArrayList<Integer> delayedProgresses = new ArrayList<Integer>();

    /**
     * Returns the live list itself, so changes through it affect this view's queue.
     */
    public static ArrayList getDelayedProgresses(RoundProgressBar bar) {
        return bar.delayedProgresses;
    }

    private Paint paint = new Paint();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress = 0;
    private boolean textIsDisplayable;
    private int style;

    private RectF progressBounds = new RectF();
    private OnProgressUpdatedListener progressUpdatedListener;

    public interface OnProgressUpdatedListener {
        void onProgressUpdate(int progress, int max);
    }


    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpbRoundColor, Color.RED);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpbRoundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_rpbTextColor, Color.GREEN);
        // getDimension returns pixels, and the defaults of 15 and 5 are used as raw pixel values.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpbTextSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_rpbRoundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_rpbMax, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_rpbTextIsDisplayable, true);
        // 0 draws a stroked arc with text, 1 a filled slice without text; any other value draws
        // only the base ring.
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_rpbStyle, 0);

        mTypedArray.recycle();

        // The thread starts during construction, before the view is attached or measured.
        new Thread(new ProgressRunnable(this)).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used, so both centre coordinates assume a square view.
        int center = getWidth() / 2;
        // Inset by half the stroke so the ring's outer edge touches the view's edge. For example,
        // width 100 and stroke 10 give center 50 and radius 45.
        int radius = (int) (center - roundWidth / 2);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);

        if (textIsDisplayable) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT);

            // Float division then truncation. For example, progress 30 of max 120 gives 25.
            int percent = (int) (((float) progress / (float) max) * 100);
            float measureText = paint.measureText(percent + "%");

            // Text is skipped at 0% and in style 1.
            if(percent != 0 && style == 0){
                // Putting the baseline half the text size below the centre roughly centres the
                // digits vertically.
                canvas.drawText(percent + "%", center - measureText / 2, center + textSize / 2, paint);
            }
        }

        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);

        int l = center - radius;
        int r = center + radius;

        progressBounds.set(l, l, r, r);
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // Integer math, starting at 3 o'clock and sweeping clockwise. For example, 360 *
                // 30 / 120 gives 90 degrees. Skipping max 0 avoids division by zero.
                if (max != 0)
                    canvas.drawArc(progressBounds, 0, 360 * progress / max, false, paint);
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The filled slice is also skipped at zero progress.
                if (progress != 0 && max != 0)
                    canvas.drawArc(progressBounds, 0, 360 * progress / max, true, paint);
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are lowered to max; for example, 150 with max 100 stores 100. Negative
        // values throw instead.
        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets this be called from a non-UI thread.
            postInvalidate();
        }

        if (progressUpdatedListener != null) {
            // The listener receives the clamped value and runs on the calling thread, even when
            // the progress did not change.
            progressUpdatedListener.onProgressUpdate(progress, max);
        }
    }

    /**
     * 将进度加入延迟队列
     */
    public synchronized void setProgressDelayed(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Clamped against max at the time it is queued; a later setMax does not adjust entries
        // already in the queue.
        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            delayedProgresses.add(progress);
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * Colour, text and width setters do not invalidate, so a change appears only on the next draw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setProgressUpdatedListener(OnProgressUpdatedListener progressUpdatedListener) {
        this.progressUpdatedListener = progressUpdatedListener;
    }

    public OnProgressUpdatedListener getProgressUpdatedListener() {
        return progressUpdatedListener;
    }
}
