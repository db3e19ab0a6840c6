/*
 * Drives a repeating task on its own single-thread scheduled executor. Each pass first checks the
 * stop flag; if it is set, the pass shuts the executor down and drops it from owner.services.
 * Otherwise it runs the task, logging any Exception, and queues itself again after task.delay
 * milliseconds, or at once when delay is zero or negative.
 */
package com.selrovel.protocol.thread;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ScheduledTaskRunner implements Runnable {
    final TaskScheduler owner;
    final TaskScheduler.Task task;
    final ScheduledExecutorService service;

    ScheduledTaskRunner(TaskScheduler owner, TaskScheduler.Task task, ScheduledExecutorService service) {
        this.owner = owner;
        this.task = task;
        this.service = service;
    }

    @Override
    public void run() {
        if (task.stop) {
            service.shutdown();
            owner.services.remove(service);
            owner.logger.debug("" + task.name + " shutdown");
            return;
        }

        try {
            task.run();
        } catch (Exception e) {
            owner.logger.info("" + task.name + " error", e);
        }

        if (task.delay > 0) {
            service.schedule(this, task.delay, TimeUnit.MILLISECONDS);
        } else {
            service.submit(this);
        }
    }
}
