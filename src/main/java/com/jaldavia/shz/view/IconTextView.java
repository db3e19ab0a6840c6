/*
 * A TextView that draws its text with the icon typeface held by the AppConfig singleton. Icon
 * string resources set as its text, such as the checkbox glyphs, therefore show as icons.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppConfig;

/**
 * 字体图标TextView
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context, null);
        // Skipped in the layout editor preview, so previews show plain text in the default font.
        if (!isInEditMode()) {
            this.setTypeface(AppConfig.getInstance().getIconTypeface());
        }
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(AppConfig.getInstance().getIconTypeface());
        }
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(AppConfig.getInstance().getIconTypeface());
        }
    }
}
