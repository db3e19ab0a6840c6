/*
 * Button that uses the typeface from IconFontHelper in every constructor, except in the layout
 * editor, where isInEditMode skips the font and the default typeface stays.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.IconFontHelper;

public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            setTypeface(IconFontHelper.getTypeface());
        }
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(IconFontHelper.getTypeface());
        }
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            setTypeface(IconFontHelper.getTypeface());
        }
    }
}
