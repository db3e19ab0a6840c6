/*
 * Cycles a ViewSwitcher through adapter items on a timer. setSwitcherViewAdapter installs the
 * adapter's view factory and posts an AdvanceRunnable with no delay. Each advance binds the next
 * item into the hidden view and shows it; when animationRepeat is set, it reposts itself after
 * repeatDuration. The runnable holds the view only weakly, and hiding the view removes the pending
 * post.
 */
package com.jaldavia.shz.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import java.lang.ref.WeakReference;

import unnamed.LayoutViewFactory;

public class MySwitcherView extends ViewSwitcher {

    /**
     * Delay between switches in milliseconds. It is read each time a repeat is posted, so a change
     * applies from the next switch.
     */
    private long repeatDuration = 3000L;

    private Handler handler = new Handler();

    private Runnable scheduledRunnable;

    private SwitcherAdapter adapter;

    /**
     * Index of the next item to bind; it wraps to 0 once it reaches the adapter count.
     */
    private int currentIndex;

    private boolean animationRepeat;

    public MySwitcherView(Context context) {
        super(context);
    }

    public MySwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            cancelScheduled();
        }
    }

    public void setContentView(Context context, int layoutResId) {
        this.setFactory(new LayoutViewFactory(this, context, layoutResId));
    }

    /**
     * Returns true only when no runnable has been created yet. Otherwise it removes that
     * runnable's pending posts but keeps the object, and returns false so scheduleNext reuses it.
     */
    public boolean cancelScheduled() {
        if (scheduledRunnable == null) {
            return true;
        } else {
            handler.removeCallbacks(scheduledRunnable);
            return false;
        }
    }

    public void setAnimationRepeat(boolean animationRepeat) {
        this.animationRepeat = animationRepeat;
    }

    public void setRepeatDuration(long durationMillis) {
        this.repeatDuration = durationMillis;
    }

    public void setSwitcherViewAdapter(SwitcherAdapter adapter) {
        this.adapter = adapter;
        // ViewSwitcher holds only two children and setFactory creates two new ones, so the old
        // children are removed first.
        if (adapter != null && adapter.createViewFactory(this) != null) {
            removeAllViews();
            this.setFactory(adapter.createViewFactory(this));
        }
        scheduleNext(0L);
    }

    public void advance(Runnable thisRunnable) {
        if (adapter != null) {
            // The bound is checked before binding, so a shrinking count also restarts the cycle:
            // if the count drops from 5 to 3 while currentIndex is 4, binding resumes at 0.
            if (currentIndex >= adapter.getCount()) {
                currentIndex = 0;
            }
            // getNextView is null until a factory has created the views. In that case nothing is
            // shown and no repeat is posted, which ends the cycle.
            if (getNextView() != null) {
                adapter.bindView(currentIndex, getNextView());
                this.showNext();
                currentIndex++;
                if (animationRepeat && thisRunnable != null) {
                    // Reposting the same runnable means one instance drives the whole loop. With
                    // animationRepeat false, the first switch is also the last.
                    handler.postDelayed(thisRunnable, repeatDuration);
                }
            }
        }
    }

    private void scheduleNext(long delay) {
        if (adapter != null && adapter.getCount() > 0) {
            // true means no runnable exists, so a new one is made. Otherwise the existing one's
            // posts were just removed and it is posted again, leaving one pending post.
            if (cancelScheduled()) {
                scheduledRunnable = new AdvanceRunnable(this);
            }
            handler.postDelayed(scheduledRunnable, delay);
        }
    }

    public static interface SwitcherAdapter {

        public int getCount();

        public void bindView(int index, View view);

        public ViewFactory createViewFactory(ViewGroup parent);

    }

    static class AdvanceRunnable implements Runnable {

        /**
         * A weak reference, so a queued post does not keep the view alive; run does nothing once
         * the view has been collected.
         */
        private WeakReference<MySwitcherView> viewRef;

        public AdvanceRunnable(MySwitcherView view) {
            viewRef = new WeakReference<MySwitcherView>(view);
        }

        @Override
        public void run() {
            MySwitcherView view = viewRef.get();
            if (view != null) {
                view.advance(this);
            }
        }

    }

}
