/*
 * Keeps the shared service objects in a map by name. init builds all of them from the application
 * context, and getArtifact hands them back, so callers cast the result to the type they expect.
 * Both methods lock the class, so a lookup never sees a half-filled map.
 */
package com.alibaba.doraemon;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.trace.PerfLog;
import com.alibaba.doraemon.trace.Trace;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The base services ("artifacts") the IM looks up by name: LIFECYCLE (activity lifecycle), TRACE
 * (the trace log), PERFLOG (the performance log) and CACHE (a small disk cache).
 */
public class Doraemon {

    private static final Map<String, Object> artifacts = new HashMap<String, Object>();

    private Doraemon() {
    }

    public static synchronized void init(Context context) {
        Application application = (Application) context.getApplicationContext();
        // Calling init again replaces every artifact with a new one.
        artifacts.put("LIFECYCLE", new LifecycleMonitor(application));
        artifacts.put("TRACE", new Trace());
        artifacts.put("PERFLOG", new PerfLog());
        // The cache sits in a "doraemon" folder under the app's cache directory.
        artifacts.put("CACHE", new Cache(new File(application.getCacheDir(), "doraemon")));
    }

    /**
     * The artifact of the name, null before init or for a name there is none of.
     */
    public static synchronized Object getArtifact(String name) {
        return artifacts.get(name);
    }
}
