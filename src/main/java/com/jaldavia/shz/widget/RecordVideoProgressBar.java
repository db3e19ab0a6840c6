/*
 * Shows a recording progress row: a red dot that slides along a line over the maximum duration,
 * with labels for elapsed and maximum seconds. Only the two-argument constructor inflates the
 * layout and binds the views. The constructor and setMaxTime arm a one-shot animation, and the
 * first accepted setCurrentTime call starts it and disarms it.
 */
package com.jaldavia.shz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavia.shz.R;
import com.jaldavia.shz.view.FontTextView;

import unnamed.RedDotAnimationListener;

public class RecordVideoProgressBar extends RelativeLayout {

    @Bind(R.id.progressLine)
    View progressLine;
    @Bind(R.id.redDot)
    public View redDot;
    @Bind(R.id.currentTime)
    public FontTextView currentTime;
    @Bind(R.id.endTime)
    public FontTextView endTime;

    private int maxTime;
    private boolean canAnimate;

    private AttributeSet attrs;

    // Lets the red dot's animation listener re-enable the animation
    public static boolean setCanAnimate(RecordVideoProgressBar bar, boolean canAnimate) {
        bar.canAnimate = canAnimate;
        return canAnimate;
    }

    public RecordVideoProgressBar(Context context) {
        super(context);
    }

    public RecordVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        LayoutInflater.from(context).inflate(R.layout.progress_bar_record_video, this, true);
        ButterKnife.bind(this);
        TypedArray array = getContext().obtainStyledAttributes(this.attrs, R.styleable.recordVideoProgress);
        // Takes the first recordVideoProgress attribute, defaulting to 0. While maxTime stays 0,
        // setCurrentTime ignores every call until setMaxTime gives a positive value.
        maxTime = array.getInt(0, 0);
        endTime.setText(maxTime + "''");
        canAnimate = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        endTime.setText(this.maxTime + "''");
        canAnimate = true;
    }

    public void setCurrentTime(int time) {
        // With maxTime 30, times 0 through 30 are shown. A time of -1 or 31 returns without
        // changing the label or starting the animation.
        if (time < 0 || maxTime <= 0 || time > maxTime) {
            return;
        }
        if (canAnimate) {
            animateRedDot();
        }
        currentTime.setText(time + "''");
    }

    private void animateRedDot() {
        canAnimate = false;
        // With a line width of 600 and a dot left of 20, the dot moves 580 pixels over maxTime
        // seconds. fillAfter keeps it at the end position.
        int deltaLeft = progressLine.getWidth() - redDot.getLeft();
        TranslateAnimation animation = new TranslateAnimation(0, deltaLeft, 0, 0);
        animation.setAnimationListener(new RedDotAnimationListener(this, deltaLeft));
        animation.setDuration(maxTime * 1000);
        animation.setFillAfter(true);
        redDot.startAnimation(animation);
    }
}
