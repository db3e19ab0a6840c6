/*
 * Repeats a task with a pause: each pass runs it through owner.runTask, then reposts itself after
 * task.delay milliseconds unless the task is stopped.
 */
package com.selrovel.protocol.thread;

class RepeatingTaskRunner implements Runnable {
    final TaskScheduler owner;
    final TaskScheduler.Task task;

    RepeatingTaskRunner(TaskScheduler owner, TaskScheduler.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.runTask(task);
        if (task.isStop()) return;
        owner.postDelayed(this, task.delay);
    }
}
