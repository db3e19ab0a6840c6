/*
 * Stand-in for the Bugtags crash and bug-report SDK (an outside service that can't be had here):
 * it only lets the screens' calls run. The app calls it only in debug builds.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public final class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
