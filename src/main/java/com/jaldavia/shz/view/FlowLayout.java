/*
 * Lays out children left to right in rows, starting a new row when the next child, margins
 * included, would pass the padded width. onMeasure walks the children to size the layout to its
 * widest row and the sum of its row heights, up to maxLines rows. onLayout rebuilds the rows,
 * their heights and their leftover widths in shared lists, then places each row, optionally
 * centered or with the spare width shared out by widening each child. Children must carry
 * MarginLayoutParams, which generateLayoutParams supplies.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavia.shz.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  流式布局：子view按行排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    private boolean centerItems;     //是否对行内元素居中对齐
    private boolean leftAlignLastRow;   //最后一行不做两端对齐
    private boolean justifyItems;      //对行内元素进行两端对齐
    /**
     * 0 or less means there is no limit on rows.
     */
    private int maxLines = 0;         //最多展示的行数
    private List<List<View>> rows = new ArrayList<List<View>>();
    /**
     * Height of each row, margins included; onLayout adds it to top to reach the next row.
     */
    private List<Integer> rowBottoms = new ArrayList<Integer>();
    /**
     * Filled only when centering or justifying, and read only in those cases.
     */
    private List<Integer> rowFreeSpace = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.flow);
        // Attribute order in the flow styleable: 0 is center, 1 is justify, 2 is leftAlignLastRow
        // and 3 is maxLines.
        centerItems = a.getBoolean(0, false);  //居中属性
        justifyItems = a.getBoolean(1, false);  //等宽，两端对齐
        leftAlignLastRow = a.getBoolean(2, false);
        maxLines = a.getInteger(3, 0);  //默认无限制
    }

    /**
     * 测量所有的子view并计算自身宽高
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = 0;
        int selfHeight = 0;

        int lineUsedWidth = 0;   //占用宽度
        int lineUseHeight = 0;  //占用高度

        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidthModel = MeasureSpec.getMode(widthMeasureSpec);

        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightModel = MeasureSpec.getMode(heightMeasureSpec);

        int childViewWidth;
        int childViewHeight;

        int count = getChildCount();  //子view数量
        int lineNumber = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //测量每个子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();
            boolean gone = child.getVisibility() == GONE;  // hidden children take no room

            childViewWidth = gone ? 0 : child.getMeasuredWidth() + clp.leftMargin + clp.rightMargin;  //子view占用的宽高  include margin
            childViewHeight = gone ? 0 : child.getMeasuredHeight() + clp.topMargin + clp.bottomMargin;

            //一行放不下多余的子view
            if (!gone && lineUsedWidth + childViewWidth > parentWidthSize
                    - getPaddingLeft() - getPaddingRight()) {
                // Closing a full row: its width counts toward the widest row, and its height is
                // added only while fewer than maxLines rows are done; reaching the limit stops the
                // measuring.
                selfWidth = Math.max(selfWidth, lineUsedWidth);

                // Example with maxLines 2: the first two wraps add rows one and two, then the
                // third wrap finds lineNumber 2 and breaks, so the height holds exactly two rows.
                if ( maxLines <= 0 || (maxLines > 0 && lineNumber < maxLines) ) {
                    lineNumber++;
                    selfHeight += lineUseHeight;
                } else {
                    break;
                }

                //还原 开始新行
                lineUsedWidth = childViewWidth;
                lineUseHeight = childViewHeight;
            } else {
                lineUsedWidth += childViewWidth;
                lineUseHeight = Math.max(lineUseHeight, childViewHeight);
            }

            // The last child closes the open row, whose height is skipped if maxLines rows are
            // already counted.
            if (i == count - 1) {
                selfWidth = Math.max(lineUsedWidth, selfWidth);
                if (maxLines <= 0 || (maxLines > 0 && lineNumber < maxLines)) {
                    selfHeight += lineUseHeight;
                }
                lineNumber++;
            }
        }

        //来到这里 自身的宽高已经计算出来了
        int resultWidth = parentWidthModel == MeasureSpec.EXACTLY ? parentWidthSize : selfWidth
                + getPaddingLeft() + getPaddingRight();
        // Only EXACTLY uses the parent's size; the other modes use the content size plus padding.
        int resultHeight = parentHeightModel == MeasureSpec.EXACTLY ? parentHeightSize : selfHeight
                + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resultWidth, resultHeight);  //接受 设置最终计算测量的宽高
    }


    /**
     * 布局  为所有的childview布局
     * @param changed
     * @param l
     * @param t
     * @param r
     * @param b
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebuilt on every layout pass from the measured children, so the lists hold only the
        // current rows.
        rows.clear();
        rowBottoms.clear();
        rowFreeSpace.clear();

        int maxWidth = getWidth();
        int childTop;

        int lineWidth = 0;
        int currentHeight = 0;

        List<View> lineViews = new ArrayList<View>();
        int count = getChildCount();         //subview number
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();

            int childViewWidth = child.getMeasuredWidth();
            int childViewHeight = child.getMeasuredHeight();

            //一行放不下
            if (childViewWidth + lineWidth + clp.leftMargin + clp.rightMargin > maxWidth - getPaddingLeft() - getPaddingRight()) {
                // A child that would overflow closes the current row first. When that child is the
                // first of its row, the closed row is empty, and such rows are skipped when
                // placing.
                rowBottoms.add(currentHeight);
                rows.add(lineViews);

                if (centerItems || justifyItems) {
                    // Free space is the padded width minus the row's used width, margins included.
                    rowFreeSpace.add(maxWidth - getPaddingLeft() - getPaddingRight() - lineWidth);
                }

                lineWidth = 0;
                childTop = clp.topMargin + childViewHeight;
                currentHeight = childTop + clp.bottomMargin;
                lineViews = new ArrayList<View>();
            }

            lineWidth += childViewWidth + clp.leftMargin + clp.rightMargin;
            childTop = clp.topMargin + childViewHeight;
            currentHeight = Math.max(currentHeight, childTop + clp.bottomMargin);

            lineViews.add(child);
        }

        rowBottoms.add(currentHeight);
        rows.add(lineViews);

        if (centerItems || justifyItems) {
            rowFreeSpace.add(maxWidth - getPaddingLeft() - getPaddingRight() - lineWidth);
        }

        int left = getPaddingLeft(); //left padding
        int top = getPaddingTop(); //top padding

        int lineNums = rows.size();
        // Rows past maxLines get no layout call.
        if (maxLines > 0 && lineNums > maxLines) {
            lineNums = maxLines;
        }

        List<View> views;
        int rowBottom;
        for (int i = 0; i < lineNums; i++) {
            views = rows.get(i);
            rowBottom = rowBottoms.get(i);
            int rowXstart = centerItems && !justifyItems ? rowFreeSpace.get(i) / 2 : 0;
            if (views == null || views.size() == 0)
                continue;

            // Justifying widens each child rather than adding gaps. For example, 10 px free over 3
            // children gives 3 px each, and the 1 px remainder goes to the first child, so the
            // widths grow by 4, 3 and 3.
            int spaceBetweenItems = justifyItems ? rowFreeSpace.get(i) / views.size() : 0;
            int spaceBetweenItemsRemainder = justifyItems ? rowFreeSpace.get(i) % views.size() : 0;
            // With leftAlignLastRow, the last laid-out row, which may be the maxLines row, is not
            // stretched and starts at the left edge, or at half its free space when centering.
            if (leftAlignLastRow && justifyItems && i == lineNums - 1) {
                rowXstart = centerItems ? rowFreeSpace.get(i) / 2 : 0;
                spaceBetweenItems = 0;
                spaceBetweenItemsRemainder = 0;
            }

            View child;
            for (int j = 0; j < views.size(); j++) {
                child = views.get(j);
                // GONE children are left out of the rows and take no row width or free space.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                //每行的最左边 从哪里开始画起，即时margin也需要考虑进来
                int cl = left + rowXstart + params.leftMargin;
                int ct = top + params.topMargin;
                int cr = cl + child.getMeasuredWidth() + spaceBetweenItems + (j < spaceBetweenItemsRemainder ? 1 : 0);  //child view的right 精确像素点
                int cb = ct + child.getMeasuredHeight();

                // Measures the child at its stretched size for this pass only; its layout params
                // keep the size it requested.
                child.measure(MeasureSpec.makeMeasureSpec(cr - cl, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cb - ct, MeasureSpec.EXACTLY));
                child.layout(cl, ct, cr, cb);

                //下一个子view的left
                left += (cr - cl) + params.leftMargin + params.rightMargin;
            }
            //每行重置
            left = getPaddingLeft();
            // top advances by the row's full height, so each row starts under the tallest child of
            // the row before it.
            top += rowBottom;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get MarginLayoutParams, which the casts in onMeasure and onLayout
        // require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }




}
