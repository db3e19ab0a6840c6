/*
 * Reads and changes DragGridView's state through its static accessors; setting the dragging flag
 * first puts the grid in the dragging state before anything is shown.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.view.DragGridView;

/**
 * The long press has lasted: the drag starts with a short vibration, the pressed cell hides and its
 * picture floats under the finger.
 */
public class DragStartTask implements Runnable {
    final DragGridView view;

    public DragStartTask(DragGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        DragGridView.setDragging(view, true);
        // vibrate takes milliseconds, so this is a 50 ms buzz.
        DragGridView.getVibrator(view).vibrate(50);
        // INVISIBLE rather than GONE keeps the cell's space, so the other cells do not move when
        // it hides.
        DragGridView.getStartView(view).setVisibility(View.INVISIBLE);
        DragGridView.showDragImageFor(view, DragGridView.getDragBitmap(view), DragGridView.getDownX(view), DragGridView.getDownY(view));
    }
}
