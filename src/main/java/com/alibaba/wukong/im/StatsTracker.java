/*
 * Measures durations in wall-clock milliseconds for keys built as module + "/" + measure, and logs
 * each one at debug level.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times named steps (module and measure) and logs how long each took.
 */
public class StatsTracker {

    private static final Map<String, Long> starts = new ConcurrentHashMap<String, Long>();
    private static final Map<String, Boolean> registered = new ConcurrentHashMap<String, Boolean>();

    private StatsTracker() {
    }

    public static void register(String module, String measure) {
        registered.put(module + "/" + measure, Boolean.TRUE);
    }

    public static void startRecord(String module, String measure) {
        String key = module + "/" + measure;
        // Only registered keys are timed; a second start before the end overwrites the first.
        if (registered.containsKey(key)) {
            starts.put(key, System.currentTimeMillis());
        }
    }

    public static void endRecord(String module, String measure) {
        // Removing the start means a second endRecord, or one with no start, logs nothing.
        Long start = starts.remove(module + "/" + measure);
        if (start != null) {
            Log.d("StatsTracker", module + "/" + measure + " " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
