/*
 * Shows a gender glyph on a circular background. setFemale switches between the female string with
 * bg_circle_profile_red and the male string with bg_circle_profile_brand_i.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldavia.shz.R;

public class IconGenderTextView extends IconTextView {

    private boolean female = false;

    public IconGenderTextView(Context context) {
        super(context, null);
    }

    public IconGenderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconGenderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFemale(boolean isFemale) {
        female = isFemale;
        // Text and background change together, so the glyph always matches its circle.
        if (female) {
            setText(R.string.icon_gender_f);
            setBackgroundResource(R.drawable.bg_circle_profile_red);
        } else {
            setText(R.string.icon_gender_m);
            setBackgroundResource(R.drawable.bg_circle_profile_brand_i);
        }
    }
}
