/*
 * Wraps the Application so callers can register ActivityLifecycleCallbacksCompat objects without
 * holding the Application themselves. Doraemon builds one and serves it as the LIFECYCLE artifact.
 */
package com.alibaba.doraemon.lifecycle;

import android.app.Application;

/**
 * Hands lifecycle callbacks to the application, which calls them for each of its activities.
 */
public class LifecycleMonitor {

    private final Application application;

    public LifecycleMonitor(Application application) {
        this.application = application;
    }

    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Removes a callback only when given the same object that was registered.
     */
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
