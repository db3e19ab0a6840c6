/*
 * IconTextView with a checked state that shows only as text color. setChecked paints checkedColor
 * or uncheckedColor and stores the flag, and toggle flips it through setChecked.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * 带开关功能的 IconTextView
 */
public class CheckableIconText extends IconTextView implements Checkable{

    /**
     * Starts false, but the unchecked color is not painted until setChecked or toggle is first
     * called.
     */
    boolean checked = false;

    int checkedColor = 0xFFFF5E45;
    int uncheckedColor = 0xFF909090;

    public CheckableIconText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableIconText(Context context) {
        super(context);
    }

    /**
     * Only stores the color; nothing repaints until the next setChecked or toggle.
     */
    public void setDefaultCheckedColor(int color){
        checkedColor = color;
    }

    public void setDefaultUnCheckedColor(int color){
        uncheckedColor = color;
    }

    @Override
    public void setChecked(boolean checked) {
        setTextColor(checked ? checkedColor : uncheckedColor);
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
