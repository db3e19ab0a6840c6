/*
 * A SimpleDraweeView subtype with no behaviour of its own. Each of its four constructors passes
 * its arguments straight to the matching superclass constructor, so layouts can use it under its
 * own type.
 */
package com.kg.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class IconCategoryImageView extends SimpleDraweeView {

    public IconCategoryImageView(Context context) {
        super(context);
    }

    public IconCategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconCategoryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IconCategoryImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
