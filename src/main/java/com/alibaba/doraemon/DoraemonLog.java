/*
 * Writes messages to the Android log at error level, under the tag given.
 */
package com.alibaba.doraemon;

import android.util.Log;

/**
 * The base services' own log.
 */
public class DoraemonLog {

    private DoraemonLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
