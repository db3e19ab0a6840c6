package unnamed;

import android.app.Activity;

/**
 * Knows whether a screen of the app is in the foreground: BaseActivity reports each resume and
 * pause.
 */
public class ActivityLifecycleTracker {

    private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

    private int resumed;

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    public synchronized void onResume(Activity activity) {
        resumed++;
    }

    public synchronized void onPause(Activity activity) {
        resumed--;
    }
}
