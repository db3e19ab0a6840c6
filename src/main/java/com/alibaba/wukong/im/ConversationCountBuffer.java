/*
 * Singleton that batches unread-count increments. increment adds to a per-conversation total under
 * the object's lock. execute queues a flush on the IM executor, which swaps the totals out under
 * the lock and applies each one to the conversation cache. Because the flush runs on the serial IM
 * executor, cache updates are ordered with other IM tasks, and increments made after the swap wait
 * for the next execute.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.context.IMModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects unread-count increments per conversation and adds them to the conversation cache in
 * one step on the IM executor.
 */
public class ConversationCountBuffer {

    private static final ConversationCountBuffer instance = new ConversationCountBuffer();

    /**
     * Pending totals by conversation id, guarded by this object's lock in both increment and
     * flush.
     */
    private final Map<String, Integer> increments = new HashMap<String, Integer>();

    private ConversationCountBuffer() {
    }

    public static ConversationCountBuffer getInstance() {
        return instance;
    }

    /**
     * Totals are summed: increment("a", 2) and then increment("a", 3) leave 5 pending for "a", and
     * a negative count subtracts.
     */
    public synchronized void increment(String conversationId, int count) {
        Integer current = increments.get(conversationId);
        increments.put(conversationId, current == null ? count : current + count);
    }

    /**
     * Every call queues its own flush. A flush that runs after an earlier one has emptied the map
     * finds nothing and does nothing.
     */
    public void execute() {
        AppContext.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    private void flush() {
        Map<String, Integer> pending;
        synchronized (this) {
            // Copies and clears under the lock so the cache calls below run without holding it,
            // and increments arriving meanwhile go into the emptied map instead of being lost.
            pending = new HashMap<String, Integer>(increments);
            increments.clear();
        }
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            IMModule.getInstance().getConversationCache().addUnreadCount(entry.getKey(), entry.getValue());
        }
    }
}
