/*
 * Posts NEXT_CATEGORY to the fragment's handler on every tick, so the round change and icon
 * animations run on the main thread, never on the timer's.
 */
package unnamed;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands each tick to the page's handler.
 */
public class GuidePageOneTimerTask extends TimerTask {

    final GuidePageFragment fragment;

    public GuidePageOneTimerTask(GuidePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GuidePageFragment.getHandler(fragment).sendEmptyMessage(GuidePageHandler.NEXT_CATEGORY);
    }
}
