/*
 * Lets a ListView sit inside a ScrollView by measuring it tall enough to show every row, instead
 * of scrolling on its own.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使列表在 ScrollView 中完整展开
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                           View.MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode. AT_MOST
        // lets ListView add up its rows' heights, capped at that size.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
