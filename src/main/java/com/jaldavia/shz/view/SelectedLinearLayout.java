/*
 * LinearLayout that passes its selected state to every leaf view below it. setSelected stores the
 * flag, calls super, then setChildrenSelected recurses through nested ViewGroups. It calls
 * setSelected on each non-group view, while the nested groups are not set themselves.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SelectedLinearLayout extends LinearLayout {

    /**
     * Own copy of the state; isSelected() returns this field, which starts false regardless of
     * View's internal flag.
     */
    private boolean isSelected;

    public SelectedLinearLayout(Context context) {
        this(context, null);
    }

    public SelectedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelected(boolean selected) {
        // Stored before the walk because setChildrenSelected reads this field, not View's state.
        this.isSelected = selected;
        super.setSelected(selected);

        setChildrenSelected(this);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Public, so calling it directly resyncs leaves to the stored flag, for example after children
     * are added.
     */
    public void setChildrenSelected(ViewGroup v){
        int childCount = v.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = v.getChildAt(i);
            if(child instanceof ViewGroup){
                setChildrenSelected((ViewGroup) child);
            }else {
                child.setSelected(isSelected);
            }
        }
    }
}
