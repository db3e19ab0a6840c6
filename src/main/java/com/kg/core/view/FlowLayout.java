/*
 * ViewGroup that wraps its children into left-to-right rows, starting a new row when the next
 * child plus its margins would exceed the width inside the padding. onMeasure sums row heights up
 * to the max_line limit. onLayout regroups the visible children into lines and records each line's
 * height and leftover width. It then places the allowed lines, optionally centering them or
 * spreading the leftover width across each line's children. generateLayoutParams supplies
 * MarginLayoutParams, which every cast of a child's params relies on.
 */
package com.kg.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.jaldavia.shz.R;

public class FlowLayout extends ViewGroup {

    private boolean centered;
    private boolean filled;

    /**
     * With fill on, the last placed line keeps natural widths instead of being stretched.
     */
    private boolean fillWithoutLastLine;

    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Filled only when centering or filling is on, and read only under those same flags.
     */
    private List<Integer> lineFreeSpaces = new ArrayList<>();
    /**
     * 0 means no limit on the number of rows.
     */
    private int maxLines = 0;

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.flow);

        try {
            centered = a.getBoolean(R.styleable.flow_center, false);
            filled = a.getBoolean(R.styleable.flow_fill, false);
            fillWithoutLastLine = a.getBoolean(R.styleable.flow_fill_without_last_line, false);
            maxLines = a.getInteger(R.styleable.flow_max_line, 0);
        } finally {
            a.recycle();
        }
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        int numLines = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            boolean gone = child.getVisibility() == GONE;
            // GONE children take no space and, because of the !gone test below, never start a new
            // line.
            int childWidth = gone ? 0 : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = gone ? 0 : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // numLines counts finished lines. When starting another line would exceed maxLines,
            // the loop stops, so later children add no width or height. A first child wider than
            // the row also takes this branch and finishes an empty line of height 0.
            if (!gone && lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                if(maxLines > 0){
                    if(!(numLines < maxLines)){
                        break;
                    }
                }
                ++numLines;
                lineWidth = childWidth;
                height = height + lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The current line's height is added only while the limit allows. Example with
            // max_line 2 and three children that each fill a row: the second and third children
            // each finish a line, numLines reaches 2, and the third line's height is left out.
            if (i == childCount - 1) {
                width = Math.max(lineWidth, width);
                if(maxLines > 0){
                    if(numLines < maxLines){
                        height = height + lineHeight;
                        lineHeight = 0;
                    }
                }else{
                    height = height + lineHeight;
                    lineHeight = 0;
                }
                ++numLines;
            }
        }


        // With an EXACTLY spec the given size wins; otherwise the widest line plus padding is
        // used.
        width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft() + getPaddingRight();

        height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lines are rebuilt on every layout pass from measured sizes, so the three lists describe
        // the current children.
        List<View> lineViews = new ArrayList<>();
        lines.clear();
        lineHeights.clear();
        lineFreeSpaces.clear();

        int lineWidth = 0;
        int lineHeight = 0;

        int parentWidth = getWidth();
        int parentLeft = getPaddingLeft();
        int parentTop = getPaddingTop();


        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Unlike onMeasure, this grouping ignores maxLines; the limit is applied when lines
            // are placed below.
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > parentWidth - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                if (centered || filled) {
                    lineFreeSpaces.add(parentWidth - getPaddingLeft() - getPaddingRight() - lineWidth);
                }

                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }

        lineHeights.add(lineHeight);
        lines.add(lineViews);
        if (centered || filled) {
            lineFreeSpaces.add(parentWidth - getPaddingLeft() - getPaddingRight() - lineWidth);
        }

        int dy = parentTop;
        int dx;
        // Only the first a lines are placed; children on later lines are not laid out in this
        // pass.
        int a = lines.size();
        if(maxLines > 0){
            if(a > maxLines){
                a = maxLines;
            }
        }
        for (int i = 0; i < a; i++) {

            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            dx = (centered && !filled) ? lineFreeSpaces.get(i) / 2 : 0;

            // An empty line, from a first child wider than the row or from having no visible
            // children, is skipped.
            if (lineViews == null || lineViews.size() == 0) {
                continue;
            }

            // Leftover width is split across the line's children, and the remainder goes one pixel
            // each to the first children. Example: 10 px over 3 children gives 3 each plus 1
            // extra, so widths grow by 4, 3 and 3.
            int spaceOfEach = filled ? lineFreeSpaces.get(i) / lineViews.size() : 0;
            int remainingSpace = filled ? lineFreeSpaces.get(i) % lineViews.size() : 0;

            if (fillWithoutLastLine) {
                // i == a - 1 selects the last placed line, which under maxLines may not be the
                // last line of children.
                if (filled && i == a - 1) {
                    dx = centered ? lineFreeSpaces.get(i) / 2 : 0;
                    spaceOfEach = 0;
                    remainingSpace = 0;
                }
            }

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = parentLeft + lp.leftMargin + dx;
                int top = dy + lp.topMargin;
                int right = left + child.getMeasuredWidth() + spaceOfEach + ((j < remainingSpace) ? 1 : 0);
                int bottom = top + child.getMeasuredHeight();

                // The child is measured at the stretched size for this pass only; its params keep
                // their original values, so the next measureChild measures it afresh.
                child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
                child.layout(left, top, right, bottom);
                // The next child starts after this child's stretched width plus both of its
                // margins.
                dx += right - left + lp.leftMargin + lp.rightMargin;
            }

            dx = getPaddingLeft();
            dy += lineHeight;
        }

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, so the MarginLayoutParams casts in
        // measure and layout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
