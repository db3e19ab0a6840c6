/*
 * RelativeLayout that passes its selected state to every leaf view. After super.setSelected,
 * setChildrenSelected recurses through nested ViewGroups and sets each non-group descendant to
 * this layout's isSelected(). The nested groups keep their own state.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SelectedRelativeLayout extends RelativeLayout {

    public SelectedRelativeLayout(Context context) {
        this(context, null);
    }

    public SelectedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Must follow super so isSelected() already returns the new value during the walk.
        setChildrenSelected(this);
    }

    public void setChildrenSelected(ViewGroup v){
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = v.getChildAt(i);
            if(child instanceof ViewGroup){
                setChildrenSelected((ViewGroup) child);
            }else {
                // Reads isSelected() on each call, so calling setChildrenSelected alone copies the
                // current state down without changing it.
                child.setSelected(isSelected());
            }
        }
    }
}
