/*
 * Adapts a server-side Callback into the caller's Callback. Successes go through convert before
 * reaching the caller, failures go to both the caller's callback and the optional failureCallback,
 * and progress is passed through. Timeouts run on one timer thread shared by every instance. The
 * answered flag, shared between that timer task and the answer methods, lets the timer's 408 fire
 * only when no answer and no earlier timeout has claimed the call first.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The callback of one server call: turns the server's model (From) into the client's object (To)
 * for the caller's callback. A call given a timeout, or a ThrottleFilter, reports 408 to the caller
 * when no answer came in time; an answer that comes later still reaches the caller, which decides
 * what a late answer means.
 */
public abstract class ConvertCallback<From, To> implements Callback<From> {

    /**
     * One single-thread scheduler is shared by all instances, so every timeout task runs on the
     * same thread. It is a daemon thread, so pending timeouts never keep the JVM alive.
     */
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "im-timeout");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Callback<To> callback;
    private final String mid = ImHelper.generateId();
    /**
     * Set by any answer and claimed by the timer through compareAndSet. Nothing ever resets it, so
     * each instance reports at most one timeout.
     */
    private final AtomicBoolean answered = new AtomicBoolean(false);
    final String conversationId;
    private Callback<?> failureCallback;

    public ConvertCallback(Callback<To> callback) {
        this(callback, 0L, null);
    }

    /**
     * The second callback is the caller's own, when it differs from the first: it hears the
     * failures too.
     */
    public ConvertCallback(Callback<To> callback, Callback<?> failureCallback) {
        this(callback, 0L, null);
        // Passing the same instance twice would make it hear each failure twice, so a duplicate is
        // dropped. This constructor arms no timeout and sets no conversation id.
        this.failureCallback = failureCallback == callback ? null : failureCallback;
    }

    public ConvertCallback(Callback<To> callback, String conversationId) {
        this(callback, 0L, conversationId);
    }

    public ConvertCallback(Callback<To> callback, long timeout) {
        this(callback, timeout, null);
    }

    public ConvertCallback(Callback<To> callback, long timeout, String conversationId) {
        this.callback = callback;
        this.conversationId = conversationId;
        // A timeout of 0 or below arms nothing. For example, 5000 reports 408 after five seconds
        // unless an answer arrives first.
        if (timeout > 0) {
            startTimeout(timeout);
        }
    }

    /**
     * The id of this call, which tags its log entries.
     */
    public String getMid() {
        return mid;
    }

    public void addBeforeFiler(ThrottleFilter filter) {
        // A null filter, or a window of 0 or less, arms nothing. If a constructor timeout is also
        // set, two tasks are scheduled, but compareAndSet lets only the first one report.
        if (filter != null && filter.window > 0) {
            startTimeout(filter.window);
        }
    }

    private void startTimeout(long timeout) {
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                // The task loses the race when onSuccess or onException has already run, or when
                // an earlier timeout fired. In that case it does nothing.
                if (answered.compareAndSet(false, true)) {
                    onException("408", "REQUEST_TIMEOUT");
                }
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * The conversion; by default convertDo's.
     */
    protected To convert(From from) {
        return convertDo(from);
    }

    /**
     * Passes the model on unchanged unless a subclass converts it.
     */
    @SuppressWarnings("unchecked")
    public To convertDo(From from) {
        return (To) from;
    }

    @Override
    public void onSuccess(From result) {
        // The flag is set without checking it, so an answer arriving after a 408 is still
        // converted and delivered.
        answered.set(true);
        To converted = convert(result);
        if (callback != null) {
            callback.onSuccess(converted);
        }
    }

    @Override
    public void onException(String code, String reason) {
        // Setting the flag here also silences a timeout that is still pending.
        answered.set(true);
        if (callback != null) {
            callback.onException(code, reason);
        }
        if (failureCallback != null) {
            failureCallback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(From data, int progress) {
        if (callback != null) {
            // Only the progress is passed on. The data is not converted, so the caller's callback
            // always receives null as the data.
            callback.onProgress(null, progress);
        }
    }
}
