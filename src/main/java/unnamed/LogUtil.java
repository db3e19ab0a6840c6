/*
 * Writes messages to the Android log at debug level under one fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * Debug lines of the video screens, under one tag.
 */
public class LogUtil {

    public static void debug(String message) {
        Log.d("shz", message);
    }
}
