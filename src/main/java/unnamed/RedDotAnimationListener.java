/*
 * Animation listener for the progress bar's red dot that opens the bar to animation again once a
 * run ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.jaldavia.shz.widget.RecordVideoProgressBar;

/**
 * Once the red dot has crossed the line the next recording may start it again.
 */
public class RedDotAnimationListener implements Animation.AnimationListener {

    final RecordVideoProgressBar bar;
    final int deltaLeft;

    public RedDotAnimationListener(RecordVideoProgressBar bar, int deltaLeft) {
        this.bar = bar;
        this.deltaLeft = deltaLeft;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of a run restores the flag; the start and repeat callbacks leave it as it
        // is.
        RecordVideoProgressBar.setCanAnimate(bar, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
