/*
 * Maps trace id strings to shared TraceRef objects and keeps a per-thread current trace id, so a
 * caller with no explicit id joins the trace already set on its thread. The map is read and
 * written here only through getOrCreate, which is synchronized on the class. This class only adds
 * entries; it never removes them.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceIds {
    private static AtomicInteger idCounter = new AtomicInteger();
    public final static ThreadLocal<String> threadTraceId = new ThreadLocal<String>();
    protected static Map<String, TraceRef> traceRefs = new HashMap<String, TraceRef>();

    /**
     * The id is resolved from the explicit argument first, then from the thread's id, then from a
     * newly generated one. Example: with an empty argument, no thread id and prefix "msg", the new
     * id is "msg" plus the time and counter in base 36. That id is also set on the thread, so the
     * next empty-id call on this thread returns the same ref.
     */
    public static synchronized TraceRef getOrCreate(String traceIdString, String prefix) {
        TraceRef traceRef;

        if (TextUtils.isEmpty(traceIdString)) {
            traceIdString = getThreadTraceId();

            if (TextUtils.isEmpty(traceIdString)) {
                traceIdString = generateTraceId(prefix);
                setThreadTraceId(traceIdString);
                traceRef = new TraceRef(traceIdString);
                traceRefs.put(traceIdString, traceRef);
            } else {
                traceRef = traceRefs.get(traceIdString);

                if (traceRef == null) {
                    // 线程有traceid，但缓存中没有对应的引用
                    DoraemonLog.e("TraceId", "an thread has traceid,but cache loss it");
                    traceRef = new TraceRef(traceIdString);
                    traceRefs.put(traceIdString, traceRef);
                }
            }
        } else {
            traceRef = traceRefs.get(traceIdString);

            if (traceRef == null) {
                traceRef = new TraceRef(traceIdString);
                traceRefs.put(traceIdString, traceRef);
            }
        }

        return traceRef;
    }

    private static String generateTraceId(String name) {
        StringBuilder builder = new StringBuilder();
        // The counter is reset to 0 only when it equals exactly 46656 (36*36*36). It is reached
        // only under getOrCreate's class lock.
        idCounter.compareAndSet(36 * 36 * 36, 0);
        long currentTime = System.currentTimeMillis();
        builder.append(name).append(Long.toString(currentTime, 36)).
                append(Long.toString(idCounter.incrementAndGet(), 36));

        return builder.toString();
    }

    public static String getThreadTraceId() {
        return threadTraceId.get();
    }

    public static void setThreadTraceId(String traceIdString) {
        threadTraceId.set(traceIdString);
    }
}
