/*
 * Gives the category icon its own SimpleDraweeView type with no added behaviour, so layouts and
 * AvatarCategoryGroupView can refer to it by type. Every constructor passes straight to the
 * superclass.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 类目图标 IconCategoryImageView
 */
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

    public IconCategoryImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
