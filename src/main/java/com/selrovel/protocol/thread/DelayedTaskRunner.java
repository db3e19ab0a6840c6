/*
 * Runs a one-shot task on its own thread: sleeps task.delay milliseconds when positive, then calls
 * run once; any Throwable from either step is caught and dropped.
 */
package com.selrovel.protocol.thread;

class DelayedTaskRunner implements Runnable {
    final TaskScheduler owner;
    final TaskScheduler.Task task;

    DelayedTaskRunner(TaskScheduler owner, TaskScheduler.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task.delay > 0) {
                Thread.sleep(task.delay);
            }
            task.run();
        } catch (Throwable t) {
        }
    }
}
