package com.jaldavia.shz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jaldavia.shz.R;

/**
 * FontTextView that swaps text color and background with its selected state. The constructor reads
 * four attributes from the selected styleable. Both text colors fall back to the current text
 * color. Each background becomes a ColorDrawable for a color value, a transparent ColorDrawable
 * for a null value, or a drawable resource otherwise. setSelected applies the matching pair, but
 * only when it is called, so the XML look holds until then.
 */
public class SelectedFontTextView extends FontTextView {

    private int selectedTextColor;

    private int unselectedTextColor;
    private Drawable selectedBackground;
    private Drawable unselectedBackground;

    public SelectedFontTextView(Context context) {
        this(context, null);
    }

    public SelectedFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.selected);

        try{

            selectedTextColor = ta.getColor(R.styleable.selected_selectedFontColor,
                    getCurrentTextColor());
            unselectedTextColor = ta.getColor(R.styleable.selected_unselectedFontColor,
                    getCurrentTextColor());


            TypedValue selectedValue = new TypedValue();
            ta.getValue(R.styleable.selected_selectedBg, selectedValue);
            // Color literal types all fall in this range; data then holds the ARGB value, such as
            // 0xFF00FF00 for opaque green.
            if (selectedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && selectedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                selectedBackground = new ColorDrawable(selectedValue.data);
            } else if (selectedValue.type == TypedValue.TYPE_NULL) {
                selectedBackground = new ColorDrawable(0);
            } else {
                ta.getResourceId(R.styleable.selected_selectedBg,
                        -1);
                // For a reference value, resourceId holds the drawable's id.
                selectedBackground = getResources().getDrawable(selectedValue.resourceId);
            }


            TypedValue unselectedValue = new TypedValue();
            ta.getValue(R.styleable.selected_unselectedBg, unselectedValue);
            if (unselectedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && unselectedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                unselectedBackground = new ColorDrawable(unselectedValue.data);
            } else if (unselectedValue.type == TypedValue.TYPE_NULL) {
                unselectedBackground = new ColorDrawable(0);
            } else if (unselectedValue.resourceId != 0){
                unselectedBackground = getResources().getDrawable(unselectedValue.resourceId);
            }

        }finally {
            // In finally so the TypedArray is recycled even when reading an attribute throws.
            ta.recycle();
        }
    }

    /**
     * TargetApi only silences lint for setBackground; the runtime SDK check below chooses which
     * method actually runs.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setSelected(boolean selected) {
        // Called first so the view's selected state, which drives state-list drawables, is updated
        // before color and background change.
        super.setSelected(selected);

        if (selected) {
            setTextColor(selectedTextColor);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(selectedBackground);
            }else {
                setBackgroundDrawable(selectedBackground);
            }
        }else {
            setTextColor(unselectedTextColor);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(unselectedBackground);
            }else {
                setBackgroundDrawable(unselectedBackground);
            }
        }

    }
}
