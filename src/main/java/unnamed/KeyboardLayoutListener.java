/*
 * Runs on every layout pass of the review screen. It toggles a button's visibility from the gap
 * between the height of the window's root view and the height of the activity's rootView.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.Button;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Button button;
    final OrderJudgeActivity activity;

    public KeyboardLayoutListener(OrderJudgeActivity orderJudgeActivity, Button button) {
        this.activity = orderJudgeActivity;
        this.button = button;
    }

    // Hides the button while the soft keyboard takes up the screen.
    @Override
    public void onGlobalLayout() {
        // For example, a root of 1920 and a rootView of 1100 leave a gap of 820, which is over
        // 500, so the button is hidden (GONE). A gap of 500 or less shows it.
        if (this.activity.rootView.getRootView().getHeight() - this.activity.rootView.getHeight() > 500) {
            this.button.setVisibility(8);
        } else {
            this.button.setVisibility(0);
        }
    }
}
