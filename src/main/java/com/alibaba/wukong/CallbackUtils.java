/*
 * Wraps each callback call in a Runnable and routes it through runOnUiThread. Arguments are
 * captured as finals, so the callback gets the values from the moment of the call, even when it
 * runs later.
 */
package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers results to callbacks on the main thread, whatever thread the IM work ran on. A null
 * callback is skipped.
 */
public class CallbackUtils {

    /**
     * Bound to the main looper once, so a post from any thread lands on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    public static <T> void onSuccess(final Callback<T> callback, final T result) {
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public static void onException(final Callback<?> callback, final String code, final String reason) {
        if (callback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onException(code, reason);
                }
            });
        }
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs in place, in order with the caller's own code,
        // instead of waiting in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
