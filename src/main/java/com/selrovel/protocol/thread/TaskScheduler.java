/*
 * Base scheduler for one-shot and repeating tasks, leaving the actual queue to subclasses through
 * post, postDelayed and postBackground. execute runs a Task once; schedule wraps it in a runner
 * that requeues itself after each pass until Task.stop() is called. A task flagged signalThread
 * instead gets its own thread or single-thread executor, and those executors stay in services
 * until their runner shuts them down.
 */
package com.selrovel.protocol.thread;

import android.annotation.TargetApi;
import android.os.Build;

import com.selrovel.protocol.log.Logger;
import com.selrovel.protocol.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.FROYO)
public abstract class TaskScheduler {

    protected Logger logger = LoggerFactory.getLogger();

    /**
     * Executors created by schedule for signalThread tasks; ScheduledTaskRunner removes each one
     * when it sees its task stopped.
     */
    List<ExecutorService> services = new ArrayList<ExecutorService>();
    public abstract void postBackground(Runnable task);

    /**
     * Subclasses decide where and when these run; the looping and repeating runners call post and
     * postDelayed to queue their next pass.
     */
    protected abstract void post(Runnable task);

    protected abstract void postDelayed(Runnable task,long delay);

    /**
     * Runs a task once. With signalThread, a fresh thread named after the task sleeps and then
     * runs it; otherwise the Task itself is queued, so runTask's stop check and exception logging
     * do not apply.
     */
    public void execute(Task task){
        if (task.signalThread) {
            new Thread(new DelayedTaskRunner(this, task), task.name).start();
        } else {
            if (task.delay > 0) {
                postDelayed(task,task.delay);
            } else {
                post(task);
            }
        }
    }

    /**
     * Runs a task repeatedly until stop() is called. With signalThread, the dedicated executor's
     * first pass waits task.delay, not firstDelay. Without it, a positive delay starts a
     * RepeatingTaskRunner after firstDelay; otherwise a LoopingTaskRunner reposts itself back to
     * back.
     */
    public void schedule(Task task){
        if (task.signalThread) {
            // The cast on the next line holds because newSingleThreadScheduledExecutor returns a
            // ScheduledExecutorService; its one thread takes the task's name.
            ExecutorService task_service = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(this, task));
            ScheduledTaskRunner runner = new ScheduledTaskRunner(this, task, (ScheduledExecutorService) task_service);
            if (task.delay > 0) {
                ((ScheduledExecutorService) task_service).schedule(runner, task.delay, TimeUnit.MILLISECONDS);
            } else {
                task_service.submit(runner);
            }
            services.add(task_service);
        } else {
            if (task.delay > 0) {
                RepeatingTaskRunner runner = new RepeatingTaskRunner(this, task);
                postDelayed(runner,task.firstDelay);
            } else {
                final Runnable r = new LoopingTaskRunner(this, task);
                post(r);
            }
        }
    }

    /**
     * Shared by the looping and repeating runners. It skips the call once the task is stopped and
     * logs any Exception instead of rethrowing it, so the runner still gets to reschedule
     * afterwards.
     */
    final void runTask(Task task) {
        if (!task.stop) {
            try {
                task.run();
            } catch (Exception e) {
                logger.info("" + task.name + " error", e);
            }
        }
    }

    /**
     * A unit of work plus its scheduling settings. delay is the one-shot wait or the period
     * between passes; firstDelay is the wait before the first pass of a repeating task without
     * signalThread.
     */
    public static abstract class Task implements Runnable{

        public String name;
        public long delay;
        public boolean signalThread;
        public boolean stop = false;

        /**
         * Leaves delay and firstDelay at 0 and signalThread false, so schedule reposts this task
         * with no pause.
         */
        public Task(String name){
            this.name = name;
        }

        protected Task(String name, long delay, long firstDelay, boolean signalThread) {
            this.name = name;
            this.delay = delay;
            this.firstDelay = firstDelay;
            this.signalThread = signalThread;
        }

        public long firstDelay;

        /**
         * 自定义的当前任务是否占用一个线程
         *
         * @param name
         * @param signalThread
         */
        public Task(String name, boolean signalThread) {
            this.name = name;
            this.signalThread = signalThread;
        }

        /**
         * @param name
         * @param delay 延迟调度
         */
        public Task(String name, long delay) {
            // firstDelay equals delay, so Task("x", 500) passed to schedule first runs after 500
            // ms and then every 500 ms.
            this(name, delay, delay, false);
        }

        public Task(String name, long delay, long firstDelay){
            this(name, delay, firstDelay, false);
        }

        /**
         * @param name
         * @param delay        延迟调度
         * @param signalThread 是否开线程
         */
        public Task(String name, long delay, boolean signalThread) {
            this(name, delay, delay, signalThread);
        }

        /**
         * Only raises a flag: a pass already running finishes, and each runner checks the flag
         * around its next run.
         */
        public void stop() {
            this.stop = true;
        }

        public boolean isStop() {
            return stop;
        }

        @Override
        public String toString() {
            return "Task{" +
                    "name='" + name + '\'' +
                    ", delay=" + delay +
                    ", signalThread=" + signalThread +
                    ", stop=" + stop +
                    '}';
        }
    }


}
