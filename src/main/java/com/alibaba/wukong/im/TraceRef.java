/*
 * Counts references to one trace id three ways: a total count, a count per thread id, and a
 * separate transfer count. Every change to a count notifies all listeners, which are registered
 * statically and shared by every instance. The counting methods are synchronized on the instance
 * and call listeners while holding that lock; tag is read and written without it.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TraceRef {
    private String traceId;
    private String tag;
    private Map<Long, Integer> threadRefCounts = new HashMap<Long, Integer>();
    private int transferRefCount = 0;
    private int refCount = 0;
    private static List<RefListener> sListeners = new CopyOnWriteArrayList<RefListener>();

    protected TraceRef(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Returns this thread's count after the increment, not the total. Example: two increments on
     * thread 7 and one on thread 9 give refCount 3, and thread 9's call returns 1.
     */
    public synchronized int incrementRef() {
        refCount++;
        long threadId = Thread.currentThread().getId();
        Integer threadRefCount = threadRefCounts.get(threadId);
        int count = 1;

        if (threadRefCount == null) {
            count = 1;
            threadRefCounts.put(threadId, count);
        } else {
            count = threadRefCount.intValue() + 1;
            threadRefCounts.put(threadId, count);
        }

        for (RefListener listener : sListeners) {
            listener.onRefChanged(this);
        }

        return count;
    }

    /**
     * The total drops only when it is positive, and the thread count drops only when an entry
     * exists; an entry that reaches 0 is removed. Returns this thread's new count, or 0 if it had
     * none. A thread that never incremented still lowers the total. Listeners are notified even
     * when nothing changed.
     */
    public synchronized int decrementRef() {
        int count = 0;

        if (refCount > 0) {
            refCount--;
        } else {
            Log.e("TraceIdReference", "ref is 0,can't dec");
        }

        long threadId = Thread.currentThread().getId();
        Integer threadRefCount = threadRefCounts.get(threadId);
        if (threadRefCount != null) {
            count = threadRefCount.intValue() - 1;
            if (count > 0) {
                threadRefCounts.put(threadId, count);
            } else {
                threadRefCounts.remove(threadId);
            }
        } else {
            Log.e("TraceIdReference", "thread ref is 0,can't dec");
        }

        for (RefListener listener : sListeners) {
            listener.onRefChanged(this);
        }

        return count;
    }

    /**
     * The transfer count is kept apart from refCount and the per-thread counts.
     */
    public synchronized void incrementTransferRef() {
        transferRefCount++;

        for (RefListener listener : sListeners) {
            listener.onRefChanged(this);
        }
    }

    public synchronized void decrementTransferRef() {
        // The count stays at 0 instead of going negative, but listeners are still notified.
        if (transferRefCount > 0) {
            transferRefCount--;
        } else {
            Log.e("TraceIdReference", "TransferRefCount is 0,can't dec");
        }

        for (RefListener listener : sListeners) {
            listener.onRefChanged(this);
        }
    }

    public synchronized int getTransferRefCount() {
        return transferRefCount;
    }

    public synchronized int getRefCount() {
        return refCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTraceId() {
        return traceId;
    }

    // ---------------------------------------Listener---------------------------------------

    public interface RefListener {
        void onRefChanged(TraceRef ref);
    }

    /**
     * Duplicates are kept. The copy-on-write list lets the counting methods iterate while a
     * listener is being added.
     */
    public static synchronized void addListener(RefListener listener) {
        sListeners.add(listener);
    }

}
