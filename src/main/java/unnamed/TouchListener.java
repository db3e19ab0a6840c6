/*
 * Calls triggerAutoFocus on the record view each time a finger first goes down on the touched
 * view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.view.VideoRecordView;

/**
 * A touch on the preview focuses the camera.
 */
public class TouchListener implements View.OnTouchListener {

    final VideoRecordView view;

    public TouchListener(VideoRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.triggerAutoFocus();
        }
        // Returning true consumes every event, so the view's own click or touch handling never
        // runs.
        return true;
    }
}
