/*
 * A TextView that applies the shared typeface from FontHolder in each of its constructors, so
 * labels made in code or from XML match.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontHolder;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context, null);
        // Skipped in the layout editor preview, so previews show the default font.
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }


}
