/*
 * Copies each parameter into a Bundle as a string and passes the Bundle to Logger.log with the id
 * as text. A null params map throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

/**
 * Records a user event by its id with its parameters, in the app's log (type 6, an event).
 */
public class EventTracker {

    public static void track(int eventId, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        Logger.log(6, String.valueOf(eventId), bundle);
    }
}
