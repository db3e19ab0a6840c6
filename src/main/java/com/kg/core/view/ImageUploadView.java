/*
 * A MyGridView subtype for the image upload list. The shorter constructors chain to the
 * three-argument one with a null attribute set and a style of 0. It exposes two mode values: 1 for
 * single and 2 for multiple.
 */
package com.kg.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldavia.shz.view.MyGridView;

/**
 * 图片上传列表视图
 */
public class ImageUploadView extends MyGridView {
    public static int MODE_SINGLE = 1;
    public static int MODE_MULTIPLE = 2;

    public ImageUploadView(Context context) {
        this(context, null);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
