/*
 * Performs one step of drag auto-scroll for DragGridView. It reads the finger's Y, scrolls the
 * grid 80 pixels toward the edge the finger is past, moves the drag to the same point, and then
 * schedules the grid's drag runnable again after 25 ms.
 */
package unnamed;

import com.jaldavia.shz.view.DragGridView;

/**
 * While a dragged cell is held above the top quarter or below the bottom quarter of the grid,
 * the grid scrolls that way and the drag position follows; it repeats until the finger leaves
 * those edges or lifts.
 */
public class AutoScrollTask implements Runnable {
    private static final int SCROLL_STEP = 80;
    private static final long REPEAT_MS = 25;

    final DragGridView view;

    public AutoScrollTask(DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int moveY = DragGridView.getMoveY(view);
        int step;
        // Below the bottom slot the step is +80, which scrolls down; above the top slot it is -80,
        // which scrolls up; anywhere between, the loop ends.
        if (moveY > DragGridView.getSlotBottom(view)) {
            step = SCROLL_STEP;
        } else if (moveY < DragGridView.getSlotTop(view)) {
            step = -SCROLL_STEP;
        } else {
            // Removes any pending post of this task and returns without scrolling.
            DragGridView.getHandler(view).removeCallbacks(this);
            return;
        }
        view.smoothScrollBy(step, (int) REPEAT_MS);
        DragGridView.dragTo(view, DragGridView.getMoveX(view), moveY);
        DragGridView.getHandler(view).postDelayed(DragGridView.getDragRunnable(view), REPEAT_MS);
    }
}
