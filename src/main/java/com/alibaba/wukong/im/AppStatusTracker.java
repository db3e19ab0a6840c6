/*
 * Reports the app's foreground or background state to the server over AppStatusService RPC. init()
 * hooks an activity lifecycle watcher and an IM connection listener. The listener keeps the shared
 * connected flag current, and the watcher reads that flag to decide whether to send an RPC.
 * Resuming an activity schedules an active switch after 200 ms and cancels any pending silent
 * switch. Stopping the last resumed activity schedules a silent switch after 180000 ms (three
 * minutes). Both timers fire on the main-thread Handler and then hop to the AppContext executor,
 * where the RPC is sent and its callback updates activeMode.
 */
package com.alibaba.wukong.im;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.ConnectionListener;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.trace.client.AppStatusService;
import com.selrovel.idl.client.ServiceFactory;

public class AppStatusTracker {

    private AppStatusTracker() {
    }

    /**
     * Guarded by the class lock in init(), so the watcher and the listener are registered at most
     * once, however often init() is called.
     */
    private static boolean mInitilized = false;

    public synchronized static void init() {
        if (!mInitilized) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE"))
                    .registerActivityLifecycleCallbacks(new ActivityVisibilityWatcher());

            WKManager.registerConnectionListener(new ConnectionStateListener());

            mInitilized = true;
        }
    }

    /**
     * Written by ConnectionStateListener on connect and disconnect events and read from executor
     * threads by the switch runnables. It is volatile so those threads see the latest value, and
     * it stays false until the first onConnected.
     */
    static volatile boolean connected = false;

    public static boolean isConnected() {
        return connected;
    }

    static final class ConnectionStateListener implements ConnectionListener {

        @Override
        public void onConnected() {
            connected = true;

            TraceUtils.info("[TAG] Connect change", "[IM] connected");
        }

        @Override
        public void onDisconnected(String reason) {
            connected = false;

            TraceUtils.info("[TAG] Connect change", "[IM] disconnected");
        }
    }

    static class ActivityVisibilityWatcher extends ActivityLifecycleCallbacksCompat {

        /**
         * Hash of the activity seen last in onActivityResumed; onActivityStopped compares against
         * it so that only the stop of that activity starts the silent timer.
         */
        private volatile int resumedHash;

        /**
         * Static main-looper Handler shared by both timers; posting and removing the same Runnable
         * instances here is what lets a resume cancel a pending silent switch.
         */
        private static Handler mHandler = new Handler(Looper.getMainLooper());

        volatile boolean noResumedActivity = true;
        /**
         * True while the next resume must send the active switch. A successful silent switch sets
         * it and a successful active switch clears it. When offline, the silent runnable clears it
         * and the active runnable leaves it set.
         */
        volatile boolean activeMode = true;

        private Runnable silentTask = new SilentScheduleTask(this);

        private Runnable activeTask = new ActiveScheduleTask(this);

        private ActivityVisibilityWatcher() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            noResumedActivity = false;
            resumedHash = activity.hashCode();

            // Posts only while an active switch is still owed.
            if (activeMode) {
                mHandler.postDelayed(activeTask, 200);
            }

            // Cancels a pending silent switch, so when activeMode is false, coming back within
            // three minutes sends no RPC at all.
            mHandler.removeCallbacks(silentTask);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Example: A resumes, then B resumes (resumedHash is now B's), then A stops; the
            // hashes differ, so no timer starts. The silent task is posted only when B stops.
            if (!noResumedActivity && resumedHash == activity.hashCode()) {
                mHandler.postDelayed(silentTask, 3 * 60 * 1000);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        static class SilentScheduleTask implements Runnable {

            final ActivityVisibilityWatcher owner;

            SilentScheduleTask(ActivityVisibilityWatcher owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                AppContext.getInstance().getExecutor().execute(new SwitchSilentRunnable(this));
            }

            static class SwitchSilentRunnable implements Runnable {

                final SilentScheduleTask task;

                SwitchSilentRunnable(SilentScheduleTask task) {
                    this.task = task;
                }

                @Override
                public void run() {
                    // Set before the RPC whatever its outcome; the next resume clears it, and
                    // onActivityStopped checks it before posting another silent timer.
                    task.owner.noResumedActivity = true;

                    // Offline: no RPC is sent and activeMode is cleared, so the next resume sends
                    // no active switch for a silent state that was never reported.
                    if (!connected) {
                        task.owner.activeMode = false;
                    } else {
                        task.owner.switchAppStatus(1, new SwitchSilentCallback(this));
                    }
                }

                static class SwitchSilentCallback implements Callback<Void> {

                    final SwitchSilentRunnable task;

                    SwitchSilentCallback(SwitchSilentRunnable task) {
                        this.task = task;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // The silent state reached the server, so the next resume must send the
                        // active switch.
                        task.task.owner.activeMode = true;
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Log.v("AppStatusTracker", "switch to silent fail");
                        // The silent state never reached the server, so no active switch is owed.
                        task.task.owner.activeMode = false;
                    }

                    @Override
                    public void onProgress(Void result, int progress) {
                    }
                }
            }
        }

        static class ActiveScheduleTask implements Runnable {

            final ActivityVisibilityWatcher owner;

            ActiveScheduleTask(ActivityVisibilityWatcher owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                AppContext.getInstance().getExecutor().execute(new SwitchActiveRunnable(this));
            }

            static class SwitchActiveRunnable implements Runnable {

                final ActiveScheduleTask task;

                SwitchActiveRunnable(ActiveScheduleTask task) {
                    this.task = task;
                }

                @Override
                public void run() {
                    if (!connected) {
                        // Offline: activeMode stays set, so a later resume tries the active switch
                        // again.
                        task.owner.activeMode = true;
                    } else {
                        task.owner.switchAppStatus(0, new SwitchActiveCallback(this));
                    }
                }

                static class SwitchActiveCallback implements Callback<Void> {

                    final SwitchActiveRunnable task;

                    SwitchActiveCallback(SwitchActiveRunnable task) {
                        this.task = task;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        task.task.owner.activeMode = false;
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Log.v("AppStatusTracker", "switch to active fail");
                        task.task.owner.activeMode = true;
                    }

                    @Override
                    public void onProgress(Void result, int progress) {
                    }
                }
            }
        }

        /**
         * Wraps the caller's callback in SwitchAppStatusRpc, logs the status tagged with the
         * wrapper's getMid() value, and sends switchTo through the AppStatusService proxy from
         * ServiceFactory. The silent path passes 1 and the active path passes 0.
         */
        final void switchAppStatus(int status, Callback<Void> listener) {
            ConvertCallback switchWrapper = new SwitchAppStatusRpc(this, listener);
            TraceUtils.infoWithTag(switchWrapper.getMid(), "[TAG] AppStsRpc switch",
                    "[Rpc] switchAppStatus " + status);

            ServiceFactory.get(AppStatusService.class).switchTo(status, switchWrapper);
        }

        static class SwitchAppStatusRpc extends ConvertCallback {

            final ActivityVisibilityWatcher owner;

            SwitchAppStatusRpc(ActivityVisibilityWatcher owner, Callback listener) {
                super(listener);
                this.owner = owner;
            }

            @Override
            public Object convertDo(Object rpcResult) {
                // convertResult ignores the RPC payload and always returns null.
                return convertResult((Void) rpcResult);
            }

            public Void convertResult(Void rpcResult) {
                return null;
            }
        }
    }
}
