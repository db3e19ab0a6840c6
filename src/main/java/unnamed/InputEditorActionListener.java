/*
 * Sends every editor action, whatever its actionId, to the activity's rootViewClick, which is also
 * the handler InputKeyListener uses for back.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;

/**
 * The keyboard's done key closes the keyboard and the panel, as a tap outside does.
 */
public class InputEditorActionListener implements TextView.OnEditorActionListener {

    final PublishBaseActivity activity;

    public InputEditorActionListener(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.rootViewClick(v);
        // Returning true marks the action as handled, so the text view skips its default handling
        // of it.
        return true;
    }
}
