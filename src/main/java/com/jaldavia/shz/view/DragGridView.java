package com.jaldavia.shz.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.lang.reflect.Field;

import unnamed.AutoScrollTask;
import unnamed.DragStartTask;

/**
 * 可拖动GridView
 */
@SuppressLint("NewApi")
public class DragGridView extends MyGridView {
    /**
     * Called each time the dragged item moves onto another cell, with the old and new adapter
     * positions, so the owner can reorder its data to match.
     */
    public interface OnChangeListener {
        public abstract void onPositionChanged(int oldPosition, int newPosition);
    }

    private OnChangeListener onChangeListener;                                // 位置发生变化的回调函数
    private long dragResponseMS = 1000;                                        // response time in ms
    private boolean isDragging = false;                                        // whether it's dragging
    private int dragPosition;                                                // start drag position in the collection
    private View startView = null;                                            // selected item's view
    private Handler handler = new Handler();
    /**
     * These tasks reach this view's private state through the static accessors at the end of the
     * class.
     */
    private Runnable longPressRunnable = new DragStartTask(this);            // long press runnable
    private Runnable dragRunnable = new AutoScrollTask(this);                // auto scroll runnable
    private int downX, downY;                                                // first touch position
    private Bitmap dragBitmap;                                                // duplicate of the selected item
    private ImageView dragImageView;                                        // draggable image
    private WindowManager windowManager;                                    // WindowManager
    private WindowManager.LayoutParams windowParams;                        // controls parameters of the view added to virtual window
    private int pointOffsetX, pointOffsetY;                                    // relative position of touched slot
    private int rawOffsetX, rawOffsetY;                                        // relative position of real touch point
    private int slotTop, slotBottom;                                        // top and bottom of the drag slot
    private int moveX, moveY;                                                // the current drag position
    private Vibrator vibrator;                                                // vibrator object
    private int statusBarHeight;
    private static final int SCROLL_STEP = 80;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getStatusBarHeight casts the context to Activity, so this view must be created with an
        // Activity context.
        statusBarHeight = getStatusBarHeight(context);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    /**
     * Handled in dispatch so the timers are armed and cancelled even when a child consumes the
     * event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // wait for the time of dragResponseMs, then execute longPressRunnable
                handler.postDelayed(longPressRunnable, dragResponseMS);
                // The long-press task is already posted at this point, so it is armed even when
                // the touch misses every item.
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }

                // Children are indexed by visible slot, e.g. adapter position 14 with first
                // visible 12 is child 2.
                startView = getChildAt(dragPosition - getFirstVisiblePosition());
                // Touch point relative to the item, so the floating image keeps the same spot
                // under the finger.
                pointOffsetY = downY - startView.getTop();
                pointOffsetX = downX - startView.getLeft();
                // Raw minus local gives the grid's origin on screen, which is used to place the
                // floating window.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);

                // define slotTop and slotBottom
                slotTop = getHeight() / 4;
                slotBottom = getHeight() * 3 / 4;

                // The snapshot is taken at touch-down, so it is ready once the long press fires.
                startView.setDrawingCacheEnabled(true);
                dragBitmap = Bitmap.createBitmap(startView.getDrawingCache());
                startView.destroyDrawingCache();
                break;

            case MotionEvent.ACTION_MOVE:
                if (startView != null) {
                    int moveX = (int) ev.getX();
                    int moveY = (int) ev.getY();
                    // Leaving the start item before the delay cancels the drag. Moving inside it
                    // does not.
                    if (!isInsideView(startView, moveX, moveY)) {
                        handler.removeCallbacks(longPressRunnable);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting cancels both the pending drag start and any posted auto-scroll.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(dragRunnable);
                break;
        }

        // Always passed on, so ordinary taps and scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    /*
     * check if The point of coordinates (X,Y) is inside the view
     */
    private boolean isInsideView(View view, int X, int Y) {
        int viewX = view.getLeft();
        int viewY = view.getTop();
        // Edges are inclusive, and coordinates are in the grid's own space.
        boolean condition = (X >= viewX) && (X <= viewX + view.getWidth())
                && (Y >= viewY) && (Y <= viewY + view.getHeight());
        return condition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, moves and lifts are consumed here, so the grid does not scroll under the
        // finger.
        if (isDragging && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();

                    updateDragImage(moveX, moveY);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    isDragging = false;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /*
     * Sliding Window to show the currently draggable image.
     */
    private void showDragImage(Bitmap bitmap, int x, int y) {
        /**
         * WindowManager.LayoutParams basic functions to set：
         *
         * int x：The X location when view created (the upper-left corner of the view as the origin)
         * int y：The Y location when view is created (the upper-left corner of the view as the origin)
         * int width：The width of the view (above the status bar)
         * int height：The height of the view (above the status bar)
         * int flags：There are many flags, below are some commonly used：
         * FLAG_ALLOW_LOCK_WHILE_SCREEN_ON：allow screen locked when window showing
         * FLAG_NOT_TOUCHABLE：window will not get the focus, neither the event of multitouch, and relevant events will hand over to the window below to handle.
         * FLAG_LAYOUT_IN_SCREEN：The window layout does not set any reference to the screen so that it can cover over the status bar
         * FLAG_NOT_FOCUSABLE：window will not get the focus, but relevant events will be handled by the window.
         * FLAG_NOT_TOUCH_MODAL：Even when the FLAG_NOT_FOCUSABLE flag, the drag event outside the window still can be perceived, and will handed to other Responsible for processing windows. When this flag is set, PopupWindow can to execute the operations whose MotionEvent.ACTION_OUTSIDE execute when  the status bar exposed at the bottom of the screen.
         * int format：Windows can be assigned format，ifthere is transarent background, it needs to set bitmap format to PixelFormat.TRANSLUCENT
         * int gravity：position of the window
         */
        windowParams = new WindowManager.LayoutParams();
        // Translucent so the 0.55 alpha shows through.
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Finger minus offset in item plus grid origin, e.g. 150 - 30 + 20 = 140. For y, the
        // status bar height is taken off the screen position.
        windowParams.x = x - pointOffsetX + rawOffsetX;
        windowParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = LayoutParams.WRAP_CONTENT;
        windowParams.height = LayoutParams.WRAP_CONTENT;
        // Neither touchable nor focusable, so touches keep reaching the grid during the drag.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        // Each call adds a new window, so call this only while no drag image is showing.
        windowManager.addView(dragImageView, windowParams);
    }

    /*
     * Remove the Window
     */
    private void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            // Clearing the field makes a second removal do nothing.
            dragImageView = null;
        }
    }

    /*
     * Update the location of sliding Window
     */
    private void updateDragImage(int x, int y) {
        windowParams.x = x - pointOffsetX + rawOffsetX;
        windowParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);
        updateDragPosition(x, y);
        // The auto-scroll task is posted again on every move and removed on ACTION_UP.
        handler.post(dragRunnable);
    }

    /*
     * update current position
     * @param x 当前位置的coordinate X
     * @param y current coordinate Y
     */
    private void updateDragPosition(int x, int y) {
        // INVALID_POSITION when the finger is over a gap or outside the items.
        int tempPosition = pointToPosition(x, y);
        // if the current position is not the original position
        if (tempPosition != dragPosition && tempPosition != INVALID_POSITION) {
            // hide the view of the new current position
            getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            // show the original item
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            // Callback (old position, new position) , so that caller can make necessary adjust in its own data
            if (onChangeListener != null) {
                onChangeListener.onPositionChanged(dragPosition, tempPosition);
            }
            // set new original position to new position
            dragPosition = tempPosition;
        }
    }

    /*
     * Stop dragging
     */
    private void stopDrag() {
        // Restores the cell that was hidden last, then removes the floating image.
        getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        removeDragImage();
    }

    /**
     * Uses the top of the visible display frame. If that is still 0, it falls back to the internal
     * status_bar_height dimension via reflection. If that fails too, the trace is printed and 0 is
     * returned.
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusHeight = frame.top;
        if (statusHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * Static accessors let the drag-start and auto-scroll tasks read and drive this view's state.
     */
    public static Vibrator getVibrator(DragGridView dragGridView) {
        return dragGridView.vibrator;
    }

    public static void dragTo(DragGridView dragGridView, int moveX, int moveY) {
        dragGridView.updateDragPosition(moveX, moveY);
    }

    public static void showDragImageFor(DragGridView dragGridView, Bitmap dragBitmap, int moveX, int moveY) {
        dragGridView.showDragImage(dragBitmap, moveX, moveY);
    }

    /**
     * Returns the value passed in, not the previous state.
     */
    public static boolean setDragging(DragGridView dragGridView, boolean isDragging) {
        dragGridView.isDragging = isDragging;
        return isDragging;
    }

    public static View getStartView(DragGridView dragGridView) {
        return dragGridView.startView;
    }

    public static Bitmap getDragBitmap(DragGridView dragGridView) {
        return dragGridView.dragBitmap;
    }

    public static int getDownX(DragGridView dragGridView) {
        return dragGridView.downX;
    }

    public static int getDownY(DragGridView dragGridView) {
        return dragGridView.downY;
    }

    public static int getMoveY(DragGridView dragGridView) {
        return dragGridView.moveY;
    }

    public static int getSlotBottom(DragGridView dragGridView) {
        return dragGridView.slotBottom;
    }

    public static Runnable getDragRunnable(DragGridView dragGridView) {
        return dragGridView.dragRunnable;
    }

    public static Handler getHandler(DragGridView dragGridView) {
        return dragGridView.handler;
    }

    public static int getSlotTop(DragGridView dragGridView) {
        return dragGridView.slotTop;
    }

    public static int getMoveX(DragGridView dragGridView) {
        return dragGridView.moveX;
    }

    public static int getDragPosition(DragGridView dragGridView) {
        return dragGridView.dragPosition;
    }
}
