/*
 * Reads and writes DottedProgressBar's state only through its static accessors, so the bar owns
 * the dot count, the active index, the handler, the delay and the runnable; this class only
 * advances the index and schedules the next step.
 */
package unnamed;

import android.os.Handler;

import com.kg.core.view.DottedProgressBar;

/**
 * One step of DottedProgressBar's animation: the active dot moves to the next slot (after the last
 * it starts again at the first), the bar redraws, and the next step follows jumpingSpeed ms later
 * until the bar's handler drops it.
 */
public class JumpRunnable implements Runnable {

    final DottedProgressBar bar;

    public JumpRunnable(DottedProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        int count = DottedProgressBar.getDotCount(bar);
        int next = DottedProgressBar.getActiveDotIndex(bar) + 1;
        // The index wraps around: with 3 dots it runs 0, 1, 2, 0. It is written before invalidate,
        // so the redraw shows the new dot.
        DottedProgressBar.setActiveDotIndex(bar, next < count ? next : 0);
        bar.invalidate();
        Handler handler = DottedProgressBar.getJumpHandler(bar);
        // The runnable posted is the one the bar stores, which may not be this instance, so
        // removing the bar's stored runnable from the bar's handler ends the loop.
        handler.postDelayed(DottedProgressBar.getJumpRunnable(bar), DottedProgressBar.getJumpingSpeed(bar));
    }
}
