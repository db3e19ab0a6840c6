/*
 * Routes performance records to one of two singleton sinks, PerfLogAggregator or PerfLogCollector,
 * chosen by the flag value. It flushes both sinks when connectivity changes, when the app moves
 * between foreground and background, and when the statistics user changes. Three static fields
 * hold the shared context that each flush receives: current network info, current uid and the
 * foreground flag. The constructor must run with a Context before any of these events can reach
 * the receiver or listeners. fill2OutputStream flushes everything and then streams one uid's trace
 * logs for a time range.
 */
package com.alibaba.wukong.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.StatisticsListener;
import com.alibaba.doraemon.trace.PerfLog;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

public class PerfLogProvider implements PerfLog {
    public static String currentNetInfo;
    public static String currentUid = "";
    public static boolean isForeground = false;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // These copies are taken before currentNetInfo is replaced at the end of this method,
            // so the async flush reports the network state that held while the data was buffered.
            final String netInfo = currentNetInfo;
            final boolean foreground = isForeground;
            com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                    .getArtifact("THREAD");
            // The constructor limits this group to one concurrent task, so the flush tasks from
            // the receiver and the user listener do not overlap.
            pool.addThread2Group("_perflog_");
            pool.start(new Runnable() {

                @Override
                public void run() {
                    PerfLogCollector.getInstance().flushAll(foreground, netInfo);
                    PerfLogAggregator.getInstance().flushAll(foreground, netInfo);
                }
            });

            // This update runs on the receiving thread right away, and the runnable above already
            // holds the old value.
            currentNetInfo = NetworkUtils.getNetInfo(context);
        }
    };

    private AppLifecycleMonitor.ForegroundListener lifecycleListener = new AppLifecycleMonitor.ForegroundListener() {

        @Override
        public void onEnterForeground() {
            // The flush passes false because everything buffered so far was recorded in the
            // background; the flag flips only after the flush.
            PerfLogCollector.getInstance().flushAll(false, currentNetInfo);
            PerfLogAggregator.getInstance().flushAll(false, currentNetInfo);
            isForeground = true;
        }

        @Override
        public void afterEnterForeground() {
        }

        @Override
        public void onEnterBackground() {
            // This mirrors onEnterForeground: the data was recorded in the foreground, so it is
            // flushed with true before the flag is cleared.
            PerfLogCollector.getInstance().flushAll(true, currentNetInfo);
            PerfLogAggregator.getInstance().flushAll(true, currentNetInfo);
            isForeground = false;
        }

        @Override
        public void afterEnterBackground() {
        }
    };

    private StatisticsListener statisticsListener = new StatisticsListener() {

        @Override
        public void onDurationEvent(DurationEvent event) {
        }

        @Override
        public void onUserChanged(final String uid) {
            com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                    .getArtifact("THREAD");
            pool.addThread2Group("_perflog_");
            pool.start(new Runnable() {

                @Override
                public void run() {
                    // Unlike the network receiver, this task reads isForeground and currentNetInfo
                    // when it runs, not when the event arrives.
                    PerfLogCollector.getInstance().flushAll(isForeground, currentNetInfo);
                    PerfLogAggregator.getInstance().flushAll(isForeground, currentNetInfo);
                    // currentUid still holds the old uid here, so the old user's writer is flushed
                    // before the switch below. Example: on the first change from "" to "42", the
                    // writer "_perflog_" is flushed, then currentUid becomes "42".
                    TraceFileWriter.getInstance("_perflog_" + currentUid).flushBuffers();

                    if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                        DoraemonLog.d("PerfLogImpl", "uid changed oldUid=" + currentUid + " uid=" + uid);
                    }

                    currentUid = uid;
                }

            });
        }
    };

    public PerfLogProvider(Context context) {
        com.alibaba.doraemon.threadpool.Thread pool = (com.alibaba.doraemon.threadpool.Thread) Doraemon
                .getArtifact("THREAD");
        pool.addThread2Group("_perflog_");
        // Concurrency 1 makes the flush and uid-switch tasks in this group run one at a time.
        pool.setGroupConcurrents(1);

        context.registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // This is read synchronously so that currentNetInfo is set before the first connectivity
        // broadcast arrives.
        currentNetInfo = NetworkUtils.getNetInfo(context);

        Statistics stat = (Statistics) Doraemon.getArtifact("STATISTICS");
        stat.registerStatisticsListener(statisticsListener);

        AppLifecycleMonitor.getInstance().addListener(lifecycleListener);
    }

    @Override
    public void info(int flag, String module, String name, double value) {
        // An empty module or name silently drops the record. Flag 65502 goes to the aggregator,
        // 65503 to the collector, and any other flag is ignored; the overloads below use the same
        // routing.
        if (TextUtils.isEmpty(module)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (65502 == flag) {
            PerfLogAggregator.getInstance().accumulate(module, name, value);
        } else if (65503 == flag) {
            PerfLogCollector.getInstance().accumulate(module, name, value);
        }
    }

    @Override
    public void info(int flag, String module, String name, String label, double value) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        // This overload also requires a non-empty label.
        if (TextUtils.isEmpty(label)) {
            return;
        }

        if (65502 == flag) {
            PerfLogAggregator.getInstance().accumulateTagged(module, name, label, value);
        } else if (65503 == flag) {
            PerfLogCollector.getInstance().accumulateTagged(module, name, label, value);
        }
    }

    @Override
    public void info(int flag, String module, String name, Map<String, String> extras,
            double value) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Only null extras are rejected, so an empty map is still passed on.
        if (extras == null) {
            return;
        }

        if (65502 == flag) {
            PerfLogAggregator.getInstance().writeWithExtras(module, name, extras, value);
        } else if (65503 == flag) {
            PerfLogCollector.getInstance().writeWithExtras(module, name, extras, value);
        }
    }

    @Override
    public void info(int flag, String module, String name, boolean ltype, String lkey,
            String mark, double value) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        // mark may be empty but not null, and lkey is not checked at all.
        if (mark == null) {
            return;
        }

        if (65502 == flag) {
            PerfLogAggregator.getInstance().writeDirect(module, name, ltype, lkey, mark, value);
        } else if (65503 == flag) {
            PerfLogCollector.getInstance().writeDirect(module, name, ltype, lkey, mark, value);
        }
    }

    @Override
    public void info(int flag, String module, String name, boolean ltype, String lkey,
            Map<String, String> extras, double value) {
        if (TextUtils.isEmpty(module)) {
            return;
        }

        if (TextUtils.isEmpty(name)) {
            return;
        }

        // extras must be non-null, and lkey is not checked.
        if (extras == null) {
            return;
        }

        if (65502 == flag) {
            PerfLogAggregator.getInstance().writeDirectWithExtras(module, name, ltype, lkey,
                    extras, value);
        } else if (65503 == flag) {
            PerfLogCollector.getInstance().writeDirectWithExtras(module, name, ltype, lkey,
                    extras, value);
        }

    }

    @Override
    public void fill2OutputStream(OutputStream os,String uid,Date startTime,Date endTime){
        // The sinks are flushed before the writer's buffers so that freshly recorded data reaches
        // the files before the export. The writer is keyed by the uid argument, not currentUid,
        // and bufferType 0 exports only the first LOG_FILE_NAMES entry.
        PerfLogCollector.getInstance().flushAll(isForeground, currentNetInfo);
        PerfLogAggregator.getInstance().flushAll(isForeground, currentNetInfo);
        TraceFileWriter.getInstance("_perflog_" + uid).flushBuffers();

        TraceFileWriter.getInstance("_perflog_" + uid).exportLogs(startTime, endTime,0, os);

        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            DoraemonLog.d("PerfLogImpl", "uid "+uid+"" +
                    "receiver perf push ,and call fill2OutputStream !!");

        }

    }

}
