/*
 * Passes the activity to PopupWindow as its context and keeps it in a field that subclasses can
 * use.
 */
package unnamed;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * A popup window of a screen; subclasses reach the screen that shows them through activity.
 */
public class BasePopupWindow extends PopupWindow {

    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
