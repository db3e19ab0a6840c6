/*
 * An IconTextView that shows a gender mark. setFemale picks the icon text and the circle
 * background together, so after any call the two always match.
 */
package com.kg.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldavia.shz.view.IconTextView;

import com.jaldavia.shz.R;

public class IconGenderTextView extends IconTextView {

    /**
     * Holds the last value passed to setFemale and starts as false. No male text or background is
     * applied until setFemale is first called.
     */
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

    /**
     * Both branches set text and background, so calling it again with the other value fully
     * replaces the previous look.
     */
    public void setFemale(boolean female) {
        this.female = female;
        if (female) {
            setText(R.string.icon_gender_f);
            setBackgroundResource(R.drawable.bg_circle_gender_female);
        } else {
            setText(R.string.icon_gender_m);
            setBackgroundResource(R.drawable.bg_circle_gender_male);
        }
    }
}
