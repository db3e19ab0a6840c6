/*
 * Intercepts back in the text box and sends it to the activity's rootViewClick while the chatFace
 * panel is open, and passes every other key on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;

/**
 * Back in the text box first closes the open expression panel; other keys go on as usual.
 */
public class InputKeyListener implements View.OnKeyListener {

    final PublishBaseActivity activity;

    public InputKeyListener(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_UP of back counts, so the down event is never consumed here; with the
        // panel hidden, the method returns false and default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && activity.chatFace.getVisibility() == View.VISIBLE) {
            activity.rootViewClick(v);
            return true;
        }
        return false;
    }
}
