/*
 * Keeps a process-wide list of follow listeners and delivers each batch of follow changes to them
 * on the UI thread.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowNotifier {
    /**
     * A synchronized wrapper, so that size() and the copy in onChanged see a consistent list while
     * add and remove run on other threads.
     */
    static final List<FollowListener> listeners = Collections.synchronizedList(new ArrayList<FollowListener>());

    public synchronized static void addListener(FollowListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized static void removeListener(FollowListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public static void onChanged(final List<Follow> events) {
        // A null batch, or no registered listeners at call time, posts nothing.
        if (events != null && listeners.size() != 0) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Iterates over a copy taken when the runnable runs, so a listener that adds
                    // or removes listeners inside its callback does not disturb this loop.
                    for (FollowListener it : new ArrayList<FollowListener>(listeners)) {
                        it.onChanged(events);
                    }
                }
            });
        }
    }
}
