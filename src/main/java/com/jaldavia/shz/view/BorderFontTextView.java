/*
 * Draws text inside a pill-shaped outline in the current text color. onMeasure forces fixed
 * padding of 7dp horizontally and 2dp vertically before measuring, so the text stays clear of the
 * border. onDraw strokes a rounded rectangle with a corner radius of half the height, then lets
 * the superclass draw the text on top.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class BorderFontTextView extends FontTextView {

    public BorderFontTextView(Context context) {
        super(context, null);
    }

    public BorderFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = (int) dpToPx(7);
        int verticalPadding = (int) dpToPx(2);
        // Setting padding here overrides any XML padding on every measure pass.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float strokeWidth = dpToPx(1);
        Paint paint = new Paint();
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF();
        // The rectangle is inset by one stroke width on each side, so the stroke, which is centred
        // on the path, stays inside the view bounds.
        rectF.left = strokeWidth;
        rectF.top = strokeWidth;
        rectF.right = getWidth() - strokeWidth;
        rectF.bottom  = getHeight() - strokeWidth;
        // The radius uses integer division, so an odd height of 31 gives 15. A radius of half the
        // height turns both ends into semicircles.
        canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, paint);
        super.onDraw(canvas);
    }

    private float dpToPx(float dp) {
        // densityDpi / 160 converts dp to pixels: at 480 dpi the scale is 3, so the 7dp padding
        // becomes 21 px.
        final float scale = getResources().getDisplayMetrics().densityDpi / 160.0f;
        return dp * scale;
    }
    
}
