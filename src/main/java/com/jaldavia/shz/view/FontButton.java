/*
 * A Button that applies the shared typeface from FontHolder in every constructor, so buttons made
 * in code or from XML use the same font.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.FontHolder;

public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        // Skipped in the layout editor preview, so previews show the default font.
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }
}
