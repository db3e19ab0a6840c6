/*
 * Shows three pictures in a row and keeps them the same size. Every constructor inflates the
 * layout into this view and binds the pictures. Whenever a layout pass changes this view's bounds,
 * onLayout gives each picture a third of the width minus 1 dp, with its height taken from the 1:1
 * ratio.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldavia.shz.R;

import unnamed.DensityUtils;

public class PromotionTrebleView extends LinearLayout {
    private static final String TAG = "PromotionTrebleView";

    /**
     * Height is derived as width × heightRatio / widthRatio, so with both set to 1 every picture
     * is square.
     */
    private static final long widthRatio = 1;
    private static final long heightRatio = 1;

    @Bind(R.id.leftPic)
    public SimpleDraweeView leftPic;
    @Bind(R.id.centerPic)
    public SimpleDraweeView centerPic;
    @Bind(R.id.rightPic)
    public SimpleDraweeView rightPic;

    public PromotionTrebleView(Context context) {
        super(context);
        init(null, 0);
    }

    public PromotionTrebleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PromotionTrebleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_promotion_treble_view, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML; the fields are also bound
        // in init for views created in code.
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only on a bounds change. Resizing the children requests another layout, and that
        // pass reports changed as false when the bounds stay the same, which ends the cycle.
        if (changed) {
            layoutPics(r - l);
        }
    }

    public SimpleDraweeView getPicView(int pos) {
        // Positions 0, 1 and 2 map to left, center and right; any other value falls back to the
        // left picture.
        return pos == 0 ? leftPic : pos == 1 ? centerPic : pos == 2 ? rightPic : leftPic;
    }

    private void layoutPics(int containerWidth) {
        int picWidth = calculatePicWidth(containerWidth);
        // The arithmetic is integer, e.g. width 1080 with dp2px(1.0F) returning 3 gives (1080 - 3)
        // / 3 = 359 for both sides.
        int picHeight = (int) ((picWidth * heightRatio / widthRatio) + 0.5f);

        setViewSize(leftPic, picWidth, picHeight);
        setViewSize(centerPic, picWidth, picHeight);
        setViewSize(rightPic, picWidth, picHeight);
    }

    private int calculatePicWidth(int containerWidth) {
        return (containerWidth - DensityUtils.dp2px(1.0F)) / 3;
    }

    private void setViewSize(View view, int width, int height) {
        // The cast requires each picture's params to be LinearLayout.LayoutParams, which is what
        // LayoutParams resolves to inside this LinearLayout subclass.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
