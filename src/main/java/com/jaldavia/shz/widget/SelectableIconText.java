/*
 * An IconTextView subclass adding only the two standard view constructors, so it can be built in
 * code or inflated from XML with attributes.
 */
package com.jaldavia.shz.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldavia.shz.view.IconTextView;

/**
 * An icon-font glyph whose glyph and colour the screen switches to show a selected state (the
 * publish screens' expression icon).
 */
public class SelectableIconText extends IconTextView {

    public SelectableIconText(Context context) {
        super(context);
    }

    public SelectableIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
