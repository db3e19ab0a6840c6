/*
 * Draws a small round status badge: a thin ring and, when any of three flags is set, a filled pie
 * wedge. setData turns the flags into a start and sweep angle, keeps them in fields and calls
 * invalidate, and onDraw paints from those fields. Each flag owns a fixed third of the circle. A
 * click listener is kept in a field and reached through this view's own onClick.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavia.shz.R;

import unnamed.AppConfig;

public class ArcView extends View implements View.OnClickListener {

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is logged only if layout params are already set when this constructor runs;
        // otherwise nothing is logged.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            Log.i("Alder", "width: " + params.width + "  height: " + params.height);
        }
    }

    private float sweepAngle = 0;

    private float startAngle = 0;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    View.OnClickListener clickListener;

    /**
     * Keeps the listener here and registers this view with View, so taps reach it through
     * onClick below.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(listener == null ? null : this);
    }

    /**
     * Packs the flags into a bit mask (sunny 1, lunch 2, water 4) and maps each mask to an arc; a
     * null Boolean throws NullPointerException on unboxing. Sunny plus water gives mask 5: start
     * 240 and sweep 240, which wraps past 360 to cover the first and last thirds.
     */
    public void setData(Boolean sunny, Boolean lunch, Boolean water) {
        int status = 0;
        if (sunny) {
            status += 1;
        }
        if (lunch) {
            status += 2;
        }
        if (water) {
            status += 4;
        }
        // With no flags only the sweep is reset; the old start angle stays but is unused, because
        // onDraw skips the wedge when the sweep is 0.
        if (status == 0) {
            sweepAngle = 0;
        } else {
            switch (status) {
                case 1:
                    startAngle = 0;
                    sweepAngle = 120;
                    break;
                case 2:
                    startAngle = 120;
                    sweepAngle = 120;
                    break;
                case 3:
                    startAngle = 0;
                    sweepAngle = 240;
                    break;
                case 4:
                    startAngle = 240;
                    sweepAngle = 120;
                    break;
                case 5:
                    startAngle = 240;
                    sweepAngle = 240;
                    break;
                case 6:
                    startAngle = 120;
                    sweepAngle = 240;
                    break;
                case 7:
                    startAngle = 0;
                    sweepAngle = 360;
                    break;
            }
            // Canvas puts 0 degrees at three o'clock, so subtracting 90 moves the first third to
            // twelve o'clock; for mask 5 the start ends at 150.
            startAngle = startAngle - 90;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This value is used as the diameter: at density 2, 22dp gives 44px, so the ring is
        // centred at (22,22) with radius 22.
        int sliceRadius = (int)AppConfig.dpToPx(22f, getContext());
        if (sweepAngle > 0) {
            paint.setColor(getResources().getColor(R.color.brand_b));
        } else {
            paint.setColor(getResources().getColor(R.color.grey_b));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawCircle(sliceRadius / 2, sliceRadius / 2, sliceRadius / 2, paint);
        paint.setColor(getResources().getColor(R.color.brand_b));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (sweepAngle > 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            RectF oval = new RectF(0, 0, sliceRadius, sliceRadius);
            canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
