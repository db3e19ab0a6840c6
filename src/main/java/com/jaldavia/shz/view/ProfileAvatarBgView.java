/*
 * Sizes an image view to the full width from the spec and a height that keeps the drawable's
 * aspect ratio. Without a drawable, normal ImageView measuring applies.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ProfileAvatarBgView extends ImageView {

    public ProfileAvatarBgView(Context context) {
        super(context);
    }

    public ProfileAvatarBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileAvatarBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // With a width of 1080 and a 720 × 400 drawable, this gives 1080 × 400 / 720 = 600;
            // ceil rounds any fraction up. The width spec's mode is ignored and its size is used
            // as given.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
