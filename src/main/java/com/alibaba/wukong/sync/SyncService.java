/*
 * Routes server sync data to the handler registered for its type, and keeps one flag, synced,
 * which starts true and is cleared by reset. Each instance registers a connection listener with
 * WKManager when constructed. On every connection it first resends the sync calls the connection
 * failed. Then, if reset ran since the last connection, it tells every event listener once through
 * onTooLong2. A reset also drops the calls queued before it, so those are not resent.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.ConnectionListener;
import com.alibaba.wukong.WKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client's sync state: the handlers of each sync data type and whether what the client holds
 * follows the server. After a reset (a new sign-in) nothing is held, so on the next connection
 * the event listeners are told to fetch all (onTooLong2); sync calls not yet answered are dropped.
 */
public class SyncService {

    private final List<SyncEventListener> eventListeners = new CopyOnWriteArrayList<SyncEventListener>();
    private final Map<Integer, SyncReceiveHandler<?>> handlers = new ConcurrentHashMap<Integer, SyncReceiveHandler<?>>();
    /**
     * True at construction, so the first connection of a fresh instance triggers no full fetch
     * unless reset ran first.
     */
    private volatile boolean synced = true;

    public SyncService() {
        WKManager.registerConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected() {
                SyncService.this.onConnected();
            }

            @Override
            public void onDisconnected(String reason) {
            }
        });
    }

    public void addSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public void addSyncReceiveHandler(SyncReceiveHandler<?> handler) {
        handlers.put(handler.getType(), handler);
    }

    /**
     * Hands the server's sync data of a type to its handler; data of an unknown type is dropped.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onSyncData(int type, List<?> items) {
        SyncReceiveHandler handler = handlers.get(type);
        // A null list skips the handler. An empty list still reaches it, as an empty list.
        if (handler != null && items != null) {
            List checked = new ArrayList();
            for (Object item : items) {
                // Items of another class are dropped one by one: for [a, b, c] where only b is not
                // an instance of the model class, the handler receives [a, c].
                if (handler.getModelClass().isInstance(item)) {
                    checked.add(item);
                }
            }
            handler.onReceived(checked);
        }
    }

    public void reset() {
        synced = false;
        SyncEngine.dropPending();
    }

    /**
     * When the connection comes up, the sync calls it failed are sent again, and a client that
     * holds nothing fetches all once.
     */
    void onConnected() {
        SyncEngine.resendPending();
        if (!synced) {
            // Cleared before the listeners run, so a later connection does not repeat the full
            // fetch.
            synced = true;
            for (SyncEventListener listener : eventListeners) {
                listener.onTooLong2();
            }
        }
    }
}
