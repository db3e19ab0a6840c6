/*
 * Runs a keep-alive task on a TaskScheduler that calls the listener and then reschedules itself:
 * the delay resets to 2000 while Foreground reports foreground and grows by 2000 per run
 * otherwise, stopping at 300000. stop() only sets a flag; the task sees it on its next run, marks
 * itself stopped and does not reschedule.
 */
package com.selrovel.protocol.connection;

import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.thread.TaskScheduler;

/**
 * 1. support stop/repeated start
 */

public class KeepAliveScheduler {

    KeepAliveListener listener;

    TaskScheduler executor;
    private volatile boolean stopped = false;
    KeepAliveTask keepAliveTask;

    public KeepAliveScheduler(TaskScheduler executor, KeepAliveListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Stops any earlier task first, so repeated starts leave only one task rescheduling.
     */
    public void start() {
        if (keepAliveTask != null) {
            keepAliveTask.stop();
        }

        this.stopped = false;
        keepAliveTask = new KeepAliveTask();
        executor.execute(keepAliveTask);
    }

    public void ensureStarted() {
        if (keepAliveTask == null || keepAliveTask.isStop() || stopped) {
            this.stopped = false;
            start();
        }
    }

    public void stop() {
        this.stopped = true;
    }

    class KeepAliveTask extends TaskScheduler.Task {

        KeepAliveTask(){
            super("keep-alive", 1000, 0);
        }

        @Override
        public void run() {
            // Setting stop lets ensureStarted see the task as finished and start a new one.
            if (stopped || stop) {
                stop = true;
                return;
            }

            listener.onKeepAlive();
            Foreground foreground = Foreground.get();
            if (foreground != null && foreground.isForeground()) {
                delay = 2000;
            } else {
                // Starting from 2000, 149 background runs bring the delay to 300000, where it
                // stops growing.
                if (delay < 300000) {
                    delay += 2000;
                }
            }
            executor.execute(KeepAliveTask.this);
        }
    }

    public interface KeepAliveListener {
        public void onKeepAlive();
    }
}
