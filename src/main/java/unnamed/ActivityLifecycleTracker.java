/*
 * Holds one shared tracker that remembers the last resumed activity. onResume sets it, and onPause
 * clears it only for that same activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Knows which screen of the app is in front, if any.
 */
public class ActivityLifecycleTracker {

    private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();

    private Activity resumed;

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    public void onResume(Activity activity) {
        resumed = activity;
    }

    public void onPause(Activity activity) {
        // The comparison is by identity, so a late pause from an older screen does not clear a
        // newer one.
        if (resumed == activity) {
            resumed = null;
        }
    }
}
