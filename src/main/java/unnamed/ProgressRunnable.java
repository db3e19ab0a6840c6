/*
 * Worker loop that drains a RoundProgressBar's delayed-progress queue for as long as the bar stays
 * attached.
 */
package unnamed;

import com.kg.core.view.RoundProgressBar;

import java.util.ArrayList;

/**
 * RoundProgressBar's own thread: while the bar is attached it takes the progresses queued by
 * setProgressDelayed one at a time, oldest first, and shows each, one step every STEP_MILLIS.
 */
public class ProgressRunnable implements Runnable {

    static final long STEP_MILLIS = 20;

    final RoundProgressBar bar;

    public ProgressRunnable(RoundProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        while (RoundProgressBar.isAttached(bar)) {
            Integer next = null;
            // The head of the queue is taken under the bar's own monitor, and setProgress runs
            // after the lock is released, so producers locking the same bar wait only for the
            // removal.
            synchronized (bar) {
                ArrayList queue = RoundProgressBar.getDelayedProgresses(bar);
                if (!queue.isEmpty()) {
                    next = (Integer) queue.remove(0);
                }
            }
            if (next != null) {
                bar.setProgress(next);
            }
            try {
                // With an empty queue the loop only polls every 20 ms, and five queued values take
                // at least 100 ms to appear; an interrupt ends the thread at once.
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
