/*
 * Makes a RelativeLayout usable as a checkable row that shows its state through a child icon.
 * setChecked swaps the icon's glyph and colour and records the flag that isChecked returns. toggle
 * goes through setChecked, so the icon and the flag stay in step.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.jaldavia.shz.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    public CheckableRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private Context context;

    // determines whether the view is checked
    private boolean checked = false;

    @Override
    public void setChecked(boolean checked) {
        // Needs a child with id iconCheckbox that is an IconTextView; without one, setting the
        // state throws.
        IconTextView iconCheckbox = (IconTextView) findViewById(R.id.iconCheckbox);
        if (checked) {
            iconCheckbox.setText(R.string.icon_checkbox_active);
            iconCheckbox.setTextColor(context.getResources().getColor(R.color.brand_b));
        } else {
            iconCheckbox.setText(R.string.icon_checkbox_normal);
            iconCheckbox.setTextColor(context.getResources().getColor(R.color.grey_c));
        }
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
