package com.alibaba.wukong.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.crash.CrashHandler;
import com.alibaba.doraemon.crash.CrashMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Accumulate performance statistics with identifiers.
 *
 * Identifier = "moduleId:eventId"
 *
 * We accumulate all stats according to the identifier,
 * and only write to disk when condition was met:
 *      1. 60 seconds passed since the first pending stat
 *      2. Number of pending keys reaches the limit (100, or 10 tags per key)
 *
 * Concurrency and thread safety is handled:
 *      1. only accumulate while synchronized on the HashMap
 *      2. timer handling in main thread, no thread conflict
 *      3. register crash handler to ensure flush
 *            before app crash
 */
public class PerfLogAggregator implements Handler.Callback {

    private static final int MESSAGE_FLUSH_PERF_LOG = 6531;

    private static final long DELAY_LOG_OUTPUT = 60000L;

    private static final String PERF_LOG_FLAG = "65502";

    private static final char seperator = '\u0001';

    private static PerfLogAggregator sInstance;

    /* all statistics accumulated for sync */
    private final HashMap<String, PerfStat> statsByKey = new HashMap<String, PerfStat>();

    /* all statistics accumulated for tagged multi sync like event loop */
    private final HashMap<String, HashMap<String, PerfStat>> statsByKeyAndTag = new HashMap<String, HashMap<String, PerfStat>>();

    /* time formator for time string */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /* the main thread handler, used to flush the accumulator */
    private Handler mMainHandler;

    private PerfLogAggregator() {
        mMainHandler =  new Handler(Looper.getMainLooper(), this);

        // ensure flush once crash
        CrashMonitor crashMonitor = (CrashMonitor) Doraemon.getArtifact("CRASHMONITOR");
        if (crashMonitor != null ) {
            crashMonitor.registerCrashHandler(new CrashHandler() {
                @Override
                public void onCaughtCrash(Thread thread, Throwable throwable) {
                    com.alibaba.doraemon.threadpool.Thread runner = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
                    runner.addThread2Group("PERFLOG");
                    runner.setGroupConcurrents(1);
                    runner.start(new Runnable() {
                        @Override
                        public void run() {
                            // crash happen, flush all
                            PerfLogAggregator.this.flushAll(PerfLogProvider.isForeground, PerfLogProvider.currentNetInfo);
                            // flush all buffer to disk for sure
                            TraceFileWriter writer=TraceFileWriter.getInstance("_perflog_"+PerfLogProvider.currentUid);
                            writer.flushBuffers();
                        }
                    });
                }
            });
        }
    }


    public static synchronized PerfLogAggregator getInstance() {
        if (sInstance == null) {
            sInstance = new PerfLogAggregator();
        }
        return sInstance;
    }

    /**
     * Accumulate the stats
     * @param module  module id string
     * @param event event id string
     * @param cost  time cost
     */
    public void accumulate(String module, String event, double cost) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(event)) {
            // pass empty or null
            return;
        }

        // build key
        String key = module + ":" + event;
        synchronized (statsByKey) {
            // accumulate stats int memory
            PerfStat stat = statsByKey.get(key);
            if (stat == null) {
                // there is not such key yet, build a new one
                stat = new PerfStat();
            }
            // accumulate the recv cost
            stat.total += cost;
            stat.count++;
            // put the key into runtime accumulator
            statsByKey.put(key, stat);

            // flush accumulator to disk to ensure not lose data due to memory
            if (statsByKey.size() >= 100) {
                // exceed the trace limit, flush it
                for (Map.Entry<String,PerfStat> entity : statsByKey.entrySet()) {
                    String[] mapInfo = entity.getKey().split(":");
                    stat = entity.getValue();
                    // build the log line
                    String line = buildLogLine(
                            mapInfo[0],
                            mapInfo[1],
                            PerfLogProvider.isForeground,
                            PerfLogProvider.currentNetInfo,
                            null,
                            null,
                            stat.total,
                            stat.count
                    );
                    // append the line to write buffer
                    TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_"+ PerfLogProvider.currentUid);
                    writer.append2(line, 0);
                }
                statsByKey.clear();
            } else if (!mMainHandler.hasMessages(MESSAGE_FLUSH_PERF_LOG)) {
                // delay log output
                mMainHandler.sendEmptyMessageDelayed(MESSAGE_FLUSH_PERF_LOG,
                        DELAY_LOG_OUTPUT);
            }
        }
    }

    /**
     *
     * Accumulate tagged stats
     *
     * @param module the module id of this log
     * @param event the event id of this log
     * @param tag the tag within this event
     * @param cost the time cost of this event
     */
    public void accumulateTagged(String module, String event, String tag,  double cost) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(event) || TextUtils.isEmpty(tag)) {
            // pass empty or null
            return;
        }

        // build key
        String key = module + ":" + event;
        synchronized (statsByKeyAndTag) {
            HashMap<String,PerfStat> subStats = statsByKeyAndTag.get(key);
            if (subStats == null) {
                subStats = new HashMap<String, PerfStat>();
                statsByKeyAndTag.put(key, subStats);
            }
            // accumulate stats int memory
            PerfStat stat = subStats.get(tag);
            if (stat == null) {
                stat = new PerfStat();
            }
            // accumulate the recv cost
            stat.total += cost;
            stat.count++;

            // put the stat to the sub stats
            subStats.put(tag, stat);
            // flush accumulator to disk to ensure not lose data due to memory / delay
            if (subStats.size() >= 10) {
                // exceed the trace limit, flush sub stats of this key
                for (Map.Entry<String,PerfStat> entity : subStats.entrySet()) {
                    stat = entity.getValue();
                    // build the log line
                    String line = buildLogLine(
                            module,
                            event,
                            PerfLogProvider.isForeground,
                            PerfLogProvider.currentNetInfo,
                            entity.getKey(),
                            null,
                            stat.total,
                            stat.count
                    );
                    // append the line to write buffer
                    TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_"+ PerfLogProvider.currentUid);
                    writer.append2(line, 0);
                }
                subStats.clear();
            } else if (!mMainHandler.hasMessages(MESSAGE_FLUSH_PERF_LOG)) {
                // delay log output by message queue
                mMainHandler.sendEmptyMessageDelayed(MESSAGE_FLUSH_PERF_LOG,
                        DELAY_LOG_OUTPUT);
            }
        }
    }

    /**
     * Directly write extra
     * @param module our module id
     * @param event our event id
     * @param extradata the extra data
     * @param cost time cost for this event
     */
    public void writeWithExtras(String module, String event, Map<String, String> extradata, double cost) {
        String line = buildLogLine(module, event, PerfLogProvider.isForeground, PerfLogProvider.currentNetInfo, null, extradata, cost, 1);
        TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_"+ PerfLogProvider.currentUid);
        writer.append2(line, 0);
    }

    /**
     *
     * Write directly, do not accumulate
     * @param module module id of the log
     * @param event event id of the log
     * @param foreground foreground or background
     * @param netInfo network info
     * @param extra the extra data
     * @param cost the time cost of this event
     */
    public void writeDirect(String module, String event, boolean foreground, String netInfo,  String extra, double cost) {
        String line = buildLogLine(module, event, foreground, netInfo, extra, null, cost, 1);
        TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_"+ PerfLogProvider.currentUid);
        writer.append2(line, 0);
    }

    /**
     *
     * Write directly, do not accumulate, with extra data
     * @param module module id of the log
     * @param event event id of the log
     * @param foreground foreground or background
     * @param netInfo network info
     * @param extradata the extra data
     * @param cost the time cost of this event
     */
    public void writeDirectWithExtras(String module, String event, boolean foreground, String netInfo, Map<String, String> extradata, double cost) {
        String line = buildLogLine(module, event, foreground, netInfo, null, extradata, cost, 1);
        TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_"+ PerfLogProvider.currentUid);
        writer.append2(line, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // only one message here
        // just flush all log to disk in a thread
        if (msg.what == MESSAGE_FLUSH_PERF_LOG) {
            com.alibaba.doraemon.threadpool.Thread runner = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            runner.addThread2Group("_perflog_");
            runner.start(new Runnable() {
                @Override
                public void run() {
                    flushAll(PerfLogProvider.isForeground, PerfLogProvider.currentNetInfo);
                }
            });
        }
        return true;
    }

    private String buildLogLine(String module, String event, boolean foreground, String netInfo, String extra, Map<String, String> extradata, double cost, int count) {
        String extStr = (extra == null) ? "" : extra;
        String extraStr = (extradata != null) ? CommonUtils.map2JSONString(extradata) : "";
        String timeStr;
        synchronized (this.timeFormat) {
            timeStr = this.timeFormat.format(new Date());
        }
        String line = PERF_LOG_FLAG +
                seperator +
                timeStr +
                seperator + module +
                seperator + event +
                seperator + foreground +
                seperator + netInfo +
                seperator + extStr +
                seperator + extraStr +
                seperator + cost +
                seperator + count +
                "\n";
        return line;
    }

    public void flushAll(boolean foreground, String netInfo) {
        synchronized (this.statsByKey) {
            if (this.statsByKey.size() > 0) {
                for (Map.Entry<String, PerfStat> entity : this.statsByKey.entrySet()) {
                    String[] mapInfo = entity.getKey().split(":");
                    PerfStat stat = entity.getValue();
                    // build the log line
                    String line = buildLogLine(
                            mapInfo[0],
                            mapInfo[1],
                            foreground,
                            netInfo,
                            null,
                            null,
                            stat.total,
                            stat.count
                    );
                    // append the line to write buffer
                    TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_" + PerfLogProvider.currentUid);
                    writer.append2(line, 0);
                }
                this.statsByKey.clear();
            }
        }
        synchronized (this.statsByKeyAndTag) {
            if (this.statsByKeyAndTag.size() > 0) {
                for (Map.Entry<String,HashMap<String,PerfStat>> substatsEntity : this.statsByKeyAndTag.entrySet()) {
                    HashMap<String,PerfStat> subStats = substatsEntity.getValue();
                    if (subStats.size() > 0) {
                        String[] mapInfo = substatsEntity.getKey().split(":");
                        for (Map.Entry<String,PerfStat> entity : subStats.entrySet()) {
                            String tag = entity.getKey();
                            PerfStat stat = entity.getValue();
                            // build the log line
                            String line = buildLogLine(
                                    mapInfo[0],
                                    mapInfo[1],
                                    foreground,
                                    netInfo,
                                    tag,
                                    null,
                                    stat.total,
                                    stat.count
                            );
                            // append the line to write buffer
                            TraceFileWriter writer = TraceFileWriter.getInstance("_perflog_" + PerfLogProvider.currentUid);
                            writer.append2(line, 0);
                        }
                        subStats.clear();
                    }
                }
                this.statsByKeyAndTag.clear();
            }
        }
    }
}
