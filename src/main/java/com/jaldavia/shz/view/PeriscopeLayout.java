/*
 * Floats short-lived icons up from the bottom-right corner of a RelativeLayout. Each addPraise
 * call adds an ImageView with a random icon, builds a 3-second path animation for it and removes
 * the view when that animation ends. On each frame, ViewUpdateListener moves the view to the
 * evaluator's point, fades it and grows it. Every constructor fills the icon and interpolator
 * arrays through initResources; detaching empties them and attaching refills them. measuredWidth
 * and measuredHeight come from onMeasure, so addPraise needs the view attached and measured first.
 */
package com.jaldavia.shz.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldavia.shz.R;

import java.util.Random;

import unnamed.AppConfig;
import unnamed.BezierEvaluator;

public class PeriscopeLayout extends RelativeLayout {

    /**
     * Eleven praise icons; addPraise picks one per call with Random.nextInt over the array length.
     */
    private Drawable[] drawables;
    private int itemWidth;
    private int itemHeight;
    /**
     * Cached by onMeasure and read by createPathAnimator and randomPoint; they stay 0 until the
     * first measure pass.
     */
    private int measuredWidth;
    private int measuredHeight;
    private Interpolator[] interpolators;
    private Random random = new Random();

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Kept for the AppConfig.dpToPx calls, including the ones ViewUpdateListener makes on every
     * frame.
     */
    private Context context;
    public PeriscopeLayout(Context context) {
        super(context);
        this.context = context;
        initResources();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResources();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initResources();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (drawables == null) {
            initResources();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bounds match initResources: 11 icons and 4 interpolators. onAttachedToWindow refills the
        // arrays, so addPraise works again once this instance is reattached.
        for (int i = 0; i < 11; i++) {
            drawables[i] = null;
        }
        drawables = null;
        for (int i = 0; i < 4; i++) {
            interpolators[i] = null;
        }
        interpolators = null;
    }

    private void initResources() {
        drawables = new Drawable[11];
        drawables[0] = getResources().getDrawable(R.mipmap.ic_praise1);
        drawables[1] = getResources().getDrawable(R.mipmap.ic_praise2);
        drawables[2] = getResources().getDrawable(R.mipmap.ic_praise3);
        drawables[3] = getResources().getDrawable(R.mipmap.ic_praise4);
        drawables[4] = getResources().getDrawable(R.mipmap.ic_praise5);
        drawables[5] = getResources().getDrawable(R.mipmap.ic_praise6);
        drawables[6] = getResources().getDrawable(R.mipmap.ic_praise7);
        drawables[7] = getResources().getDrawable(R.mipmap.ic_praise8);
        drawables[8] = getResources().getDrawable(R.mipmap.ic_praise9);
        drawables[9] = getResources().getDrawable(R.mipmap.ic_praise10);
        drawables[10] = getResources().getDrawable(R.mipmap.ic_praise11);

        // Both icon sides come from the same 36 value that ViewUpdateListener uses as the base it
        // grows from.
        itemHeight = (int) AppConfig.dpToPx(36.0F, context);
        itemWidth = (int) AppConfig.dpToPx(36.0F, context);
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    public void addPraise() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawables[random.nextInt(drawables.length)]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(itemWidth,
                itemHeight);
        // Anchors the icon to the bottom-right corner with a right margin from the 29 value. This
        // only places it until the first animation frame; after that, setX and setY decide where
        // it is drawn.
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        int margin = (int) AppConfig.dpToPx(29.0F, context);
        lParams.setMargins(0, 0, margin, 0);
        imageView.setLayoutParams(lParams);
        // The view is added before its animation starts so it is on screen for the first update.
        // RemoveViewOnEndListener takes it off again, so views do not pile up across calls.
        addView(imageView);
        Animator animator = createAnimator(imageView);
        animator.addListener(new RemoveViewOnEndListener(imageView));
        animator.start();
    }

    private Animator createAnimator(View target) {
        ValueAnimator bezierValueAnimator = createPathAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        // The set holds only the path animator. Setting interpolators[1], the
        // AccelerateInterpolator, on the set passes it to that child, so the icon speeds up along
        // its path.
        finalSet.playSequentially(bezierValueAnimator);
        finalSet.setInterpolator(interpolators[1]);
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet createAlphaScaleAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(500);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.playTogether(alpha, scaleX, scaleY);
        scaleSet.setTarget(target);
        return scaleSet;
    }

    private ValueAnimator createPathAnimator(View target) {
        // The evaluator gets two random points: randomPoint(2) keeps its y in the upper half of
        // the usable height, and randomPoint(1) may use all of it.
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2),
                randomPoint(1));
        // Starts near the bottom-right, e.g. measuredWidth 1080 with itemWidth 108 gives x 937. It
        // ends at y 0 with a random x in [0, getWidth()); getWidth() must be positive or nextInt
        // throws.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF((measuredWidth - itemWidth-35), measuredHeight - itemHeight),
                new PointF(random.nextInt(getWidth()), 0));
        animator.addUpdateListener(new ViewUpdateListener(target));
        animator.setTarget(target);
        animator.setDuration(3000);
        return animator;
    }

    /**
     * Returns a point with x in [0, measuredWidth - 100) and y in [0, measuredHeight - 100)
     * divided by segment using integer division, e.g. height 1000 and segment 2 give y at most 899
     * / 2 = 449. nextInt rejects a bound of 0 or less, so both measured sides must exceed 100 px.
     */
    private PointF randomPoint(int segment) {
        PointF pointF = new PointF();
        pointF.x = (int) (random.nextInt((measuredWidth - 100)));
        pointF.y = random.nextInt((measuredHeight - 100)) / segment;
        return pointF;
    }

    /**
     * Runs on every frame of the path animation and acts only on the icon it was built for.
     */
    class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View view;

        public ViewUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            // Alpha falls with the animated fraction: full at the start, 0.5 halfway, 0 at the
            // end.
            view.setAlpha(1 - animation.getAnimatedFraction());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Width and height grow from the 36 base to 36 + 35 = 71 in the units passed to
            // dpToPx, about 53.5 halfway. setLayoutParams requests a new layout on each frame so
            // the new size takes effect.
            layoutParams.width=(int)(AppConfig.dpToPx(36.0F,context)+AppConfig.dpToPx(35.0F,context)*animation.getAnimatedFraction());
            layoutParams.height=(int)(AppConfig.dpToPx(36.0F,context)+AppConfig.dpToPx(35.0F,context)*animation.getAnimatedFraction());
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Removes the icon from this layout once its animation ends, so the layout only holds icons
     * that are still moving.
     */
    class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private View view;

        public RemoveViewOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
        }
    }
}
