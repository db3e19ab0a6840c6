/*
 * A static list of listeners that UserCache reaches through notifyChanged after each write. Each
 * call copies the users once and posts one task that hands that same list to every listener.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user listeners; the user cache tells them of changed users on the main thread.
 */
public class UserListenerRegistry {

    /**
     * Copy-on-write, so listeners can be added or removed while a posted task is iterating.
     */
    private static final List<UserListener> listeners = new CopyOnWriteArrayList<UserListener>();

    private UserListenerRegistry() {
    }

    public static void addListener(UserListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(UserListener listener) {
        listeners.remove(listener);
    }

    static void notifyChanged(List<? extends User> users) {
        // Nothing is posted for an empty batch or when nobody is listening.
        if (users == null || users.isEmpty() || listeners.isEmpty()) {
            return;
        }
        // Copies the list, so later changes to the caller's list do not reach the listeners; the
        // entities themselves are shared.
        final List<User> changed = new ArrayList<User>(users);
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listeners are read when the task runs, not when it is posted.
                for (UserListener listener : listeners) {
                    listener.onChanged(changed);
                }
            }
        });
    }
}
