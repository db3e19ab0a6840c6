/*
 * Touch handler that returns true for every event, so the view consumes all touches and its own
 * onTouchEvent is not called.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.adapter.InnerPaywayAdapter;

public class PaywayTouchListener implements View.OnTouchListener {
    final InnerPaywayAdapter adapter;

    public PaywayTouchListener(InnerPaywayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
