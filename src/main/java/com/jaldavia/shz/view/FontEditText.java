/*
 * An EditText that applies the shared typeface from FontHolder in each of its constructors, so
 * fields made in code or from XML match.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.FontHolder;

public class FontEditText extends EditText {

    public FontEditText(Context context) {
        super(context);
        // Skipped in the layout editor preview, so previews show the default font.
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(FontHolder.getTypeface());
        }
    }

}
