/*
 * Keeps a static connection flag and a list of listeners. onConnectionChanged flips the flag and
 * tells each listener, and registerConnectionListener brings a listener that joins late up to
 * date. setVersion records module versions in a map guarded by the class lock.
 */
package com.alibaba.wukong;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Module versions and the connection listeners; AuthService reports connection changes here.
 */
public class WKManager {

    private static final Map<String, Integer> versions = new HashMap<String, Integer>();
    /**
     * Copy-on-write, so notifying can walk the list while other threads add listeners, without a
     * lock.
     */
    private static final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    /**
     * volatile, so a listener registered on any thread sees the latest state.
     */
    private static volatile boolean connected;

    private WKManager() {
    }

    public static synchronized void setVersion(String module, int version) {
        versions.put(module, version);
    }

    /**
     * A listener added while connected is told so at once.
     */
    public static void registerConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            listeners.add(listener);
            if (connected) {
                listener.onConnected();
            }
        }
    }

    /**
     * Called by AuthService when the session's connection comes up or goes down; a repeated state
     * is not reported again.
     */
    public static void onConnectionChanged(boolean isConnected, String reason) {
        if (connected == isConnected) {
            return;
        }
        connected = isConnected;
        // Listeners run on the thread that reported the change; AuthService reports from the main
        // thread.
        for (ConnectionListener listener : listeners) {
            if (isConnected) {
                listener.onConnected();
            } else {
                listener.onDisconnected(reason);
            }
        }
    }
}
