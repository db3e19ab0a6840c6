/*
 * Reports page-switch timings both to the debug log and as a UtSdk event, and on construction
 * hooks an ActivityLifecycleTracker into the lifecycle monitor artifact.
 */
package com.alibaba.wukong.im;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

public class PerformanceLogger {

    protected PerformanceLogger() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        monitor.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public static void logPageSwitch(String fromPage, String toPage, long duration,
            String comments) {
        DoraemonLog.d("PerformanceLog", "switch:" + fromPage + "-" + toPage + "|" + duration + "|"
                + comments);
        // The event label joins both page names with a dash, so "chat" and "list" give
        // "chat-list".
        UtSdk.commitEvent("Page_Switch", 62003, "switch", Long.valueOf(duration), fromPage + "-" + toPage);
    }
}
