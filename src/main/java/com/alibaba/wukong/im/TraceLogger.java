package com.alibaba.wukong.im;

import com.alibaba.doraemon.trace.Trace;

/**
 * Null-tolerant wrapper around a Trace: each method forwards only when a trace was supplied, so
 * callers can log without checking whether tracing is available.
 */
public class TraceLogger {

    private Trace trace;

    public TraceLogger(Trace trace) {
        this.trace = trace;
    }

    public void info(String message) {
        if (trace != null) {
            trace.info(message);
        }
    }

    public void error(String message) {
        if (trace != null) {
            trace.error(message);
        }
    }

    public void infoWithTag(String tag, String message) {
        if (trace != null) {
            trace.info(tag, message);
        }
    }

    public void endTrace() {
        if (trace != null) {
            trace.endTrace();
        }
    }

    /**
     * Without a trace the runnable comes back unchanged; otherwise the trace's wrapped version is
     * returned.
     */
    public Runnable wrapRunnable(Runnable runnable) {
        if (trace != null) {
            runnable = trace.wrapRunnable(runnable);
        }
        return runnable;
    }
}
