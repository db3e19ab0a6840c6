/*
 * Writes one debug log line per API call under the tag ApiReporter; a success shows only the time,
 * and a failure also shows the code.
 */
package unnamed;

import android.util.Log;

/**
 * Records each request's outcome and time taken in the debug log.
 */
public class ApiReporter {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    public static void report(String api, int result, long millis, int code, String rid, String srt) {
        // For example, api "list" with FAILURE, 120 ms and code 500 logs "list failed code=500
        // 120ms rid=… srt=…".
        Log.d("ApiReporter", api + (result == SUCCESS ? " ok " : " failed code=" + code + " ") + millis + "ms rid=" + rid + " srt=" + srt);
    }
}
