/*
 * Returns EventBus.getDefault() on each call, so every caller uses one process-wide bus.
 */
package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus under another name: greenrobot's default bus.
 */
public class EventCenter {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
