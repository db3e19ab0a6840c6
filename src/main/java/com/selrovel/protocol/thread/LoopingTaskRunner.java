/*
 * Repeats a task with no pause: each pass runs it through owner.runTask, then posts itself again
 * until the task is stopped.
 */
package com.selrovel.protocol.thread;

class LoopingTaskRunner implements Runnable {
    final TaskScheduler owner;
    final TaskScheduler.Task task;

    LoopingTaskRunner(TaskScheduler owner, TaskScheduler.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.runTask(task);
        if (task.isStop()) return;
        owner.post(this);
    }
}
