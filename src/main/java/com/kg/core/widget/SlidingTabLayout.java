/*
 * A horizontal scroll view holding one LinearLayout strip of tab views built from the pager's
 * adapter. The strip paints an indicator under the child at index selected after drawing its
 * children, and select keeps that index, the title colours and the indicator in step with the
 * pager. Tab layout ids and colours must be set before setViewPager, since it inflates tabLayout
 * and looks up titleId and countId in every tab.
 */
package com.kg.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kg.core.adapter.FragmentTabAdapter;

/**
 * The tab strip over a ViewPager: one tab per page (its title, and its count when the adapter is a
 * FragmentTabAdapter), the selected one in the selected colour with an indicator line under it. A
 * tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int tabLayout;
    private int titleId;
    private int countId;
    private int selectedTitleColor;
    private int titleColor;
    /**
     * Tabs size to their titles until set otherwise.
     */
    private boolean calculateWidthByTitle = true;
    /**
     * Index of the highlighted tab; starts at 0.
     */
    private int selected;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The strip overrides dispatchDraw so the indicator is painted over the tabs rather than
        // under them.
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(selected);
                if (tab != null) {
                    // The indicator is 2dp tall along the bottom edge, from the selected tab's
                    // left to its right; e.g. at density 3.0 it is 6px high.
                    int height = (int) (2 * getResources().getDisplayMetrics().density);
                    canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Each tab is this layout, its title in titleId and its count in countId. */
    public void setCustomTabView(int layoutResId, int titleId, int countId) {
        this.tabLayout = layoutResId;
        this.titleId = titleId;
        this.countId = countId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, and at least one must be passed.
        indicatorPaint.setColor(colors[0]);
        strip.invalidate();
    }

    public void setSelectedTabTitleColorId(int colorRes) {
        // Title colours are 0 until set; the resource is resolved once, here.
        selectedTitleColor = getResources().getColor(colorRes);
        updateTitles();
    }

    public void setTabTitleColorId(int colorRes) {
        titleColor = getResources().getColor(colorRes);
        updateTitles();
    }

    /** The strip draws no dividers between tabs. */
    public void setDividerColors(int... colors) {
    }

    /** True: each tab as wide as its title; false: the tabs share the width equally. */
    public void setCalculateWidthByTitle(boolean byTitle) {
        calculateWidthByTitle = byTitle;
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Tabs already built get fresh params so the switch applies to them too.
            strip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        // The pager must already have its adapter.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabLayout, strip, false);
            ((TextView) tab.findViewById(titleId)).setText(adapter.getPageTitle(i));
            TextView count = (TextView) tab.findViewById(countId);
            if (adapter instanceof FragmentTabAdapter) {
                // Only a FragmentTabAdapter supplies count text; with any other adapter the count
                // view keeps its layout's text.
                count.setText(((FragmentTabAdapter) adapter).getCountText(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewPager is read at tap time, so a tap goes to the pager given by the last
                    // setViewPager.
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, tabParams());
        }
        // Page changes from swipes and from tab taps both reach select through this listener.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the pager's current page at once, since no page-change event comes for it.
        select(pager.getCurrentItem());
    }

    private LinearLayout.LayoutParams tabParams() {
        // Zero width with weight 1 splits the strip evenly, e.g. four tabs each take a quarter.
        return calculateWidthByTitle
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    private void select(int position) {
        selected = position;
        updateTitles();
        strip.invalidate();
    }

    private void updateTitles() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Every tab's title and count get the colour, so each tab layout must contain both
            // ids.
            int color = i == selected ? selectedTitleColor : titleColor;
            ((TextView) strip.getChildAt(i).findViewById(titleId)).setTextColor(color);
            ((TextView) strip.getChildAt(i).findViewById(countId)).setTextColor(color);
        }
    }
}
