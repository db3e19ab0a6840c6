/*
 * Returns true for every touch event, so the view consumes all touches and none pass on to the
 * views behind it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.activity.fragment.HomeFragment;

public class TouchConsumeListener implements View.OnTouchListener {
    final HomeFragment fragment;

    public TouchConsumeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
