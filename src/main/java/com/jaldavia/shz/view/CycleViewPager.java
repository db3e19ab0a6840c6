/*
 * ViewPager whose swiping can be switched on and off. While scanScroll is false, touch
 * interception and touch handling both return false without reaching ViewPager, so drags do not
 * page. setCurrentItem still changes pages from code either way.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置左右滑动状态的ViewPager
 */
public class CycleViewPager extends ViewPager {

    /**
     * Starts false, so swiping stays off until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enable) {
        this.scanScroll = enable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (scanScroll) {
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets touch events reach child views, so children stay clickable while
        // paging is off.
        boolean result = false;
        if (scanScroll) {
            result = super.onInterceptTouchEvent(event);
        }
        return result;
    }
}
