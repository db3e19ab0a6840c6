/*
 * Formats second counts as clock strings using Locale.US, so the digits stay ASCII whatever the
 * device locale.
 */
package unnamed;

import java.util.Locale;

/**
 * Durations as the players and the posts show them.
 */
public class TimeUtil {

    /** 75 seconds read "01:15"; an hour and more reads "1:01:15". */
    public static String formatSeconds(int seconds) {
        // Trace for 3675: h = 1, m = 75 / 60 = 1, s = 15.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatDuration(long seconds) {
        // Minutes are not split into hours: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
