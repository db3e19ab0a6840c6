package unnamed;

import java.util.Locale;

/**
 * Durations as the screens show them.
 */
public class TimeUtil {

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
