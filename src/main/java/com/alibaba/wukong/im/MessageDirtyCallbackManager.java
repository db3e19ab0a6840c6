/*
 * Keeps one process-wide map from a sync call's id to the work waiting on it; callback runs that
 * work on the calling thread and remove drops it.
 */
package com.alibaba.wukong.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Work waiting for a sync call to be answered, kept under the call's id: callback runs it once
 * the call succeeded, remove forgets it.
 */
public class MessageDirtyCallbackManager {

    private static final MessageDirtyCallbackManager instance = new MessageDirtyCallbackManager();

    private final Map<String, Runnable> callbacks = new ConcurrentHashMap<String, Runnable>();

    private MessageDirtyCallbackManager() {
    }

    public static MessageDirtyCallbackManager getInstance() {
        return instance;
    }

    public void callback(String mid) {
        // ConcurrentHashMap rejects null keys, so a null id is turned away before get and remove.
        // Running an entry leaves it in place; only remove deletes it.
        Runnable callback = mid == null ? null : callbacks.get(mid);
        if (callback != null) {
            callback.run();
        }
    }

    public void remove(String mid) {
        if (mid != null) {
            callbacks.remove(mid);
        }
    }
}
