/*
 * Writes page and event lines to the Android log at info level under one tag. The two-argument
 * page form forwards to the three-argument one.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's page and event log: type 4 is a page resume, 5 a page pause, 6 an event.
 * ActionRecorder, PageTracker and PageEventTracker name the same log.
 */
public class Logger {

    private static final String TAG = "shz.log";

    public static void log(int type, String page, Bundle params) {
        // The params part is dropped when params is null, so log(4, "home") writes type=4
        // page=home.
        Log.i(TAG, "type=" + type + " page=" + page + (params != null ? " params=" + params : ""));
    }

    public static void log(int type, String page) {
        log(type, page, null);
    }

    public static void log(LogEvent event) {
        Log.i(TAG, event.toString());
    }
}
