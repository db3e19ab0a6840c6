/*
 * A RelativeLayout that forces its height to equal its width and measures its children inside that
 * square.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MySquareLayout extends RelativeLayout {

    public MySquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MySquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED. Only
        // the width is kept, so a 300 px width offer gives a 300 by 300 layout.
        int myWidth = getDefaultSize(0, widthMeasureSpec);
        int myHeight = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(myWidth, myHeight);

        myWidth = getMeasuredWidth();
        myHeight = getMeasuredHeight();

        // the height follows the width, so the layout stays square
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(myWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;

        // Do the original measurements, but with the new measure specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
