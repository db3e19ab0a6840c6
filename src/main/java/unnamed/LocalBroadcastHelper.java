/*
 * A thin wrapper around LocalBroadcastManager for registering and unregistering receivers of
 * broadcasts that stay within this process.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers receivers for the app's in-process broadcasts.
 */
public class LocalBroadcastHelper {

    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Each call returns a new wrapper, but all of them delegate to the one process-wide
     * LocalBroadcastManager. A receiver registered through one wrapper can therefore be
     * unregistered through another.
     */
    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
