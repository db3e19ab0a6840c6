/*
 * A process-wide singleton that registers as an idle handler on the calling thread's queue while
 * tasks wait. It runs one task per idle pass and unregisters once the list is empty.
 */
package unnamed;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * Work for the main thread's idle moments: each time the main thread has nothing else to do, the
 * oldest task runs, until none is left.
 */
public class IdleTaskQueue implements MessageQueue.IdleHandler {

    private static final IdleTaskQueue instance = new IdleTaskQueue();

    /**
     * Not synchronized, so add and queueIdle must both run on the main thread.
     */
    private final LinkedList<IdleTask> tasks = new LinkedList<IdleTask>();

    private IdleTaskQueue() {
    }

    public static IdleTaskQueue getInstance() {
        return instance;
    }

    /**
     * Call on the main thread.
     */
    public void add(IdleTask task) {
        // Registering only when the list goes from empty to non-empty keeps a single registration;
        // a second one would run two tasks per pass.
        if (tasks.isEmpty()) {
            Looper.myQueue().addIdleHandler(this);
        }
        tasks.add(task);
    }

    @Override
    public boolean queueIdle() {
        IdleTask task = tasks.poll();
        if (task != null) {
            task.run();
        }
        // Returning false drops this handler from the queue once the list is empty, so the next
        // add registers it again.
        return !tasks.isEmpty();
    }

    /**
     * A named piece of idle work.
     */
    public abstract static class IdleTask implements Runnable {

        final String name;

        public IdleTask(String name) {
            this.name = name;
        }
    }
}
