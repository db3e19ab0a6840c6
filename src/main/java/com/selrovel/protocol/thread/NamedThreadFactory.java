/*
 * Thread factory for a task's dedicated executor; every thread it creates is named after task.name
 * as it stands at creation time.
 */
package com.selrovel.protocol.thread;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final TaskScheduler owner;
    final TaskScheduler.Task task;

    NamedThreadFactory(TaskScheduler owner, TaskScheduler.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName(task.name);
        return t;
    }
}
