/*
 * Bound to the main looper, so messages posted from the timer tasks' threads run their fragment
 * work on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaldavia.shz.activity.fragment.GuidePageFragment;

/**
 * Runs the guide page's timed steps on the main thread: 1 starts the next category round, 2 moves
 * the arrow to the next feature.
 */
public class GuidePageHandler extends Handler {

    public static final int NEXT_CATEGORY = 1;
    public static final int NEXT_FEATURE = 2;

    final GuidePageFragment fragment;

    public GuidePageHandler(GuidePageFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        if (msg.what == NEXT_CATEGORY) {
            // The round goes up before the animations start, so index() in the listeners already
            // works from the new round.
            GuidePageFragment.incrementAnimationRound(fragment);
            GuidePageFragment.runIconAnimations(fragment);
        } else if (msg.what == NEXT_FEATURE) {
            GuidePageFragment.moveArrowToNext(fragment);
        }
    }
}
