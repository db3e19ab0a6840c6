/*
 * Touch handler that hides the soft keyboard for the touched view's window whenever the comment
 * list is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.activity.CommentListActivity;

public class CommentListTouchListener implements View.OnTouchListener {

    final CommentListActivity activity;

    public CommentListTouchListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommentListActivity.getInputMethodManager(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so scrolling and clicks on the list still
        // work.
        return false;
    }
}
