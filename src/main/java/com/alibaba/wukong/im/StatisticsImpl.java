/*
 * Implements the Statistics interface by forwarding counters, alarms, timers and page events to
 * UtSdk, AppMonitor and BizLogger, and by tracking offline duration events in memory. Offline
 * durations are kept only in debug or gray running mode: a start call stores a DurationEvent,
 * sub-duration calls update it, and an end call hands it to each registered StatisticsListener and
 * drops it once it reports finished with no active sub-durations. The durations map and
 * durationKeys list share the durations lock and together hold at most 20 pending events. Most
 * online methods skip empty module or point names and debug mode. When UT is disabled they throw
 * for one hard-coded package name and otherwise log a warning.
 */
package com.alibaba.wukong.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.StatisticsListener;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.selrovel.protocol.log.BizLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsImpl implements Statistics {

    /**
     * Listeners are guarded by their own lock, and every iteration over them happens inside
     * synchronized(listeners), so registration from another thread waits instead of interleaving
     * with delivery.
     */
    private final List<StatisticsListener> listeners = new ArrayList<StatisticsListener>();
    /**
     * Pending offline events, keyed by plain id or by key + ":" + id; read and written only under
     * this map's lock, which also guards durationKeys.
     */
    private final Map<String, DurationEvent> durations = new HashMap<String, DurationEvent>();
    /**
     * Holds the keys of durations in the order they were started, so the oldest entry can be
     * evicted once more than 20 are pending; a key started twice appears twice.
     */
    private final List<String> durationKeys = new ArrayList<String>();

    /**
     * Read only for its package name when UT is disabled, to choose between throwing and logging a
     * warning.
     */
    Context mContext;
    
    public StatisticsImpl(Context mContext) {
        // The context is handed to UtSdk before it is stored, so UtSdk has it by the time any
        // method here calls into it.
        UtSdk.setContext(mContext);
        this.mContext = mContext;
    }

    @Override
    public void initTBS(Application application, String appVersion, int appKeyIndex, String appKeySecret, String channelId) {
        UtSdk.init(application, appVersion, appKeyIndex, appKeySecret, channelId);
    }

    @Override
    public void uninitTBS() {
        UtSdk.uninit();
    }

    @Override
    public void setUid(String uid) {
        UtSdk.setUid(uid);
    }

    @Override
    public String getUid() {
        return UtSdk.getUid();
    }

    @Override
    public void startOffLineDurationStatistics(String id) {
        // Empty or null ids are ignored, so nothing is stored and a later end for that id does
        // nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        // Offline durations are tracked only in debug or gray mode; in any other mode the start,
        // end and sub-duration calls do nothing.
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            DurationEvent event = new DurationEvent(id);
            synchronized (durations) {
                // Restarting an id replaces its pending event in the map, discarding any
                // sub-durations the old one held.
                durations.put(id, event);
                durationKeys.add(id);
                // keep at most 20 pending events, dropping the oldest
                if (durationKeys.size() > 20) {
                    // With 20 keys pending, the 21st start raises the size to 21, so index 0, the
                    // earliest started key, is removed from both the list and the map.
                    String firstId = durationKeys.remove(0);
                    durations.remove(firstId);
                }
            }
        }
    }

    @Override
    public void endOffLineDurationStatistics(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            synchronized (durations) {
                // An end for an id that was never started, was already delivered or was evicted
                // finds null and is ignored.
                DurationEvent event = durations.get(id);
                if (event != null) {
                    event.finish();
                    // Delivery needs both finished and activeCount zero after finish(); if
                    // sub-durations are still open, the event stays pending so the matching
                    // endOffLineSubDurationStatistics call can deliver it.
                    if (event.finished && event.activeCount == 0) {
                        // Listeners run while both the durations and listeners locks are held, so
                        // the lock order is durations then listeners, and a slow listener holds up
                        // other threads' offline-duration calls until it returns.
                        synchronized (listeners) {
                            for (StatisticsListener l : listeners) {
                                l.onDurationEvent(event);
                            }
                        }
                        // Removing the key from both collections keeps durationKeys in step with
                        // the map, so the eviction count reflects pending events.
                        durations.remove(id);
                        durationKeys.remove(id);
                    }
                }
            }
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String id, String sid) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            synchronized (durations) {
                // A sub-duration is recorded only on an event whose start has already been seen;
                // otherwise the call is dropped.
                DurationEvent event = durations.get(id);
                if (event != null) {
                    event.startSubDuration(sid);
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics(String id, String sid) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            synchronized (durations) {
                DurationEvent event = durations.get(id);
                if (event != null) {
                    event.endSubDuration(sid);
                    // This is the same delivery check as the plain end, so whichever call, the
                    // parent end or a sub-duration end, leaves the event finished with activeCount
                    // zero delivers it.
                    if (event.finished && event.activeCount == 0) {
                        synchronized (listeners) {
                            for (StatisticsListener l : listeners) {
                                l.onDurationEvent(event);
                            }
                        }
                        durations.remove(id);
                        durationKeys.remove(id);
                    }
                }
            }
        }
    }

    @Override
    public void startOffLineDurationStatistics(String key, String id) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            // The keyed variant stores under key + ":" + id, e.g. key "send" and id "7" give
            // "send:7". It clashes with a plain-id event only if that plain id equals the composed
            // string.
            DurationEvent event = new DurationEvent(key, id);
            String realKey = key + ":" + id;
            synchronized (durations) {
                durations.put(realKey, event);
                durationKeys.add(realKey);
                // Shares the 20-entry cap with plain-id events, since both kinds live in the same
                // list.
                if (durationKeys.size() > 20) {
                    String firstRealKey = durationKeys.remove(0);
                    durations.remove(firstRealKey);
                }
            }
        }
    }

    @Override
    public void endOffLineDurationStatistics(String key, String id) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            // Must rebuild the same composite key used at start; a plain-id end called with
            // "send:7" would also find this event.
            String realKey = key + ":" + id;
            synchronized (durations) {
                DurationEvent event = durations.get(realKey);
                if (event != null) {
                    event.finish();
                    if (event.finished && event.activeCount == 0) {
                        synchronized (listeners) {
                            for (StatisticsListener l : listeners) {
                                l.onDurationEvent(event);
                            }
                        }
                        durations.remove(realKey);
                        durationKeys.remove(realKey);
                    }
                }
            }
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String key, String id, String sid) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id) || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            // Looks up the composite key, so a sub-duration attaches only to an event started
            // through the keyed start with the same key and id.
            String realKey = key + ":" + id;
            synchronized (durations) {
                DurationEvent event = durations.get(realKey);
                if (event != null) {
                    event.startSubDuration(sid);
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics(String key, String id, String sid) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(id) || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            String realKey = key + ":" + id;
            synchronized (durations) {
                DurationEvent event = durations.get(realKey);
                if (event != null) {
                    event.endSubDuration(sid);
                    // On delivery the composite key, not the plain id, is removed from both
                    // collections.
                    if (event.finished && event.activeCount == 0) {
                        synchronized (listeners) {
                            for (StatisticsListener l : listeners) {
                                l.onDurationEvent(event);
                            }
                        }
                        durations.remove(realKey);
                        durationKeys.remove(realKey);
                    }
                }
            }
        }
    }

    @Override
    public void startOffLineSubDurationStatistics(String[] keys, String sid) {
        // A null or empty array, or an empty sid, returns before the mode check.
        if (keys == null || keys.length == 0 || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            synchronized (durations) {
                // Each entry is looked up as given, so callers passing keyed events must already
                // join them as key + ":" + id; unknown keys are skipped and the rest still get the
                // sub-duration.
                for (String key : keys) {
                    DurationEvent event = durations.get(key);
                    if (event != null) {
                        event.startSubDuration(sid);
                    }
                }
            }
        }
    }

    @Override
    public void endOffLineSubDurationStatistics(String[] keys, String sid) {
        if (keys == null || keys.length == 0 || TextUtils.isEmpty(sid)) {
            return;
        }
        int runningMode = Doraemon.getRunningMode();
        if (runningMode == Doraemon.MODE_DEBUG || runningMode == Doraemon.MODE_GRAY) {
            synchronized (durations) {
                // Each key is checked and delivered on its own, so one call can notify listeners
                // for several events, in array order.
                for (String key : keys) {
                    DurationEvent event = durations.get(key);
                    if (event != null) {
                        event.endSubDuration(sid);
                        if (event.finished && event.activeCount == 0) {
                            synchronized (listeners) {
                                for (StatisticsListener l : listeners) {
                                    l.onDurationEvent(event);
                                }
                            }
                            durations.remove(key);
                            durationKeys.remove(key);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void removeOffLineDurationStatistics(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Discards the pending event without notifying listeners, after which an end for this id
        // finds nothing; unlike the other offline methods, it runs in every running mode.
        synchronized (durations) {
            durations.remove(id);
        }
    }

    @Override
    public void startDurationStatistics(String module, String monitorPoint, String durationId) {
        // Online statistics are the reverse of the offline ones: they are skipped in debug mode,
        // and also when module or point is empty.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        // When the UT module is unavailable, this throws a RuntimeException if the host package
        // name matches the hard-coded one and only logs a warning for any other package; most
        // methods below repeat this check.
        if (!UtSdk.utEnabled) {
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        // Pairs with endDurationStatistics called with the same module, point and durationId.
        AppMonitor.Stat.begin(module, monitorPoint, durationId);
    }

    @Override
    public void endDurationStatistics(String module, String monitorPoint, String durationId) {
    	if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        // Ending is skipped under the same conditions as starting, so a start dropped in debug
        // mode has no matching end sent either.
        AppMonitor.Stat.end(module, monitorPoint, durationId);
    }

    @Override
    public void commitCountEvent(String module, String monitorPoint, double count) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Counter.commit(module, monitorPoint, count);
    }

    @Override
    public void commitCountEvent(String module, String monitorPoint, String arg, double count) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Counter.commit(module, monitorPoint, arg, count);
    }

    @Override
    public void commitRateSuccess(String module, String monitorPoint) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Alarm.commitSuccess(module, monitorPoint);
    }

    @Override
    public void commitRateFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
    }

    @Override
    public void commitRateSuccess(String module, String monitorPoint, String arg) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
    }

    @Override
    public void commitRateFail(String module, String monitorPoint, String arg, String errorCode,
            String errorMsg) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Alarm.commitFail(module, monitorPoint, arg, errorCode, errorMsg);
    }

    @Override
    public void registerMeasure(String module, String monitorPoint, String name) {
        // Registration checks only UT availability, not empty names or debug mode, so it reaches
        // AppMonitor in every running mode.
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        // Wraps the single measure name in a new MeasureSet, so the point is registered with
        // exactly that one measure.
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(new Measure(name));
        AppMonitor.register(module, monitorPoint, measureSet);
    }

    @Override
    public void register(String module, String monitorPoint, MeasureSet measureSet) {
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.register(module, monitorPoint, measureSet);
    }

    @Override
    public void register(String module, String monitorPoint, MeasureSet measureSet,
            DimensionSet dimensionSet) {
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
    }

    @Override
    public void commit(String module, String monitorPoint, DimensionValueSet dimensionValueSet,
            MeasureValueSet measureValueSet) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        // The three commit overloads differ only in what they pass to AppMonitor.Stat.commit:
        // dimension and measure value sets, dimension values with one number, or a bare number.
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
    }

    @Override
    public void commit(String module, String monitorPoint, DimensionValueSet dimensionValueSet,
            double value) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, value);
    }

    @Override
    public void commit(String module, String monitorPoint, double value) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
            if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        AppMonitor.Stat.commit(module, monitorPoint, value);
    }

    @Override
    public void commitWarnEvent(String module, String page, String errorCode, double count) {
        // Checks module and page rather than a monitor point; the fixed event id 66306, the page,
        // the error code and the boxed count are handed to UtSdk.commitEvent.
        if (TextUtils.isEmpty(module)
                || TextUtils.isEmpty(page) || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        UtSdk.commitEvent(module, 66306, page, errorCode, Double.valueOf(count));
    }

    @Override
    public void commitWarnEvent(String module, String page, String errorCode, double count,
            String[] arguments) {
        if (TextUtils.isEmpty(module)
                || TextUtils.isEmpty(page) || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            return;
        }
        if (!UtSdk.utEnabled) {
        	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
        }
        // Same as the four-argument form, but it also forwards the extra arguments array
        // unchanged.
        UtSdk.commitEvent(module, 66306, page, errorCode, Double.valueOf(count), arguments);
    }

    @Override
    public void commitFaultEvent(int code) {
        // Goes straight to BizLogger with no mode, UT or input check.
        BizLogger.logErrCode(code);
    }

    @Override
    public void recordStatistics(int action, String argument, String... args) {
        // Dispatches on the action code; codes not listed match no case and are ignored, and none
        // of these branches checks UT availability.
        switch (action) {
            case 2: {
                UtSdk.pageEnter(argument);
                break;
            }
            case 3: {
                UtSdk.pageExit(argument);
                break;
            }
            case 771: {
                // args is empty when the caller passes no extras, and then null is sent in place
                // of the first extra.
                if (args.length > 0) {
                    UtSdk.commitPageDuration(66301, argument, args[0]);
                } else {
                    UtSdk.commitPageDuration(66301, argument, null);
                }
                break;
            }
            case 769: {
                // UtSdk is told about the new user even when the argument is empty, but listeners
                // hear only of non-empty ones.
                UtSdk.userChanged(argument);
                // propagate onUserChanged event
                if (!TextUtils.isEmpty(argument)) {
                    synchronized (listeners) {
                        if (listeners.size() > 0) {
                            for (StatisticsListener l : listeners) {
                                l.onUserChanged(argument);
                            }
                        }
                    }
                }
                break;
            }
            case 770: {
                UtSdk.skipPage(argument);
                break;
            }
            case 513: {
                // All extra args are passed through unchanged to the click event.
                UtSdk.commitClickEvent(argument, args);
                break;
            }
            case 514: {
                // Rank defaults to 0 when there are no extras; a first extra such as "3" gives
                // rank 3, and a non-numeric one makes Integer.parseInt throw NumberFormatException
                // out of this method.
                int rank = 0;
                if (args.length > 0) {
                    rank = Integer.parseInt(args[0]);
                }
                UtSdk.commitRankEvent(argument, rank);
                break;
            }
        }
    }

    @Override
    public void uploadStatistics() {
    	// Upload is gated only on UT availability, with the same throw-or-warn choice, and runs in
    	// every running mode.
    	if (!UtSdk.utEnabled) {
    		if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
            	throw new RuntimeException("please add UT module !");
            else DoraemonLog.w("StatisticsImpl", "please add UT module");
            return;
    	}
    	UtSdk.upload();
    }

    @Override
    public AtomStatistics getAtomStatistics() {
        // Each call returns a new object with its own transaction field, so a timer started on one
        // object can be ended only through that same object.
        return new AtomStatistics() {

            // Holds the latest transaction started here; it is null until the first start that
            // gets past the checks, and each later start replaces it.
            Transaction tx;

            @Override
            public void startDurationStatistics(String module, String monitorPoint,
                    String durationId) {
                if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                        || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    return;
                }
                if (!UtSdk.utEnabled) {
                	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
                    	throw new RuntimeException("please add UT module !");
                    else DoraemonLog.w("StatisticsImpl", "please add UT module");
                    return;
                }
                // A new transaction is created on each start, so starting twice before ending
                // leaves the first transaction unreachable from this object.
                tx = AppMonitor.Stat.createTransaction(module, monitorPoint);
                tx.begin(durationId);
            }

            @Override
            public void endDurationStatistics(String module, String monitorPoint, String durationId) {
                if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                        || Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    return;
                }
                if (!UtSdk.utEnabled) {
                	if ("com.alibaba.android.rimet".equals(mContext.getPackageName())) 
                    	throw new RuntimeException("please add UT module !");
                    else DoraemonLog.w("StatisticsImpl", "please add UT module");
                    return;
                }
                // An end before any start, or after a start that returned early, finds tx null and
                // does nothing.
                if (tx != null) {
                    tx.end(durationId);
                }
            }
        };
    }

    @Override
    public void registerStatisticsListener(StatisticsListener listener) {
        synchronized (listeners) {
            // There is no duplicate check, so adding the same listener twice makes it receive each
            // event twice.
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterStatisticsListener(StatisticsListener listener) {
        synchronized (listeners) {
            // List.remove drops only the first matching occurrence, so a listener added twice
            // stays registered once.
            listeners.remove(listener);
        }
    }
}
