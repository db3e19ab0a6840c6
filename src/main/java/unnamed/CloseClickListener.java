/*
 * Generic tap handler for any screen: it finishes the given activity, whatever view was tapped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
